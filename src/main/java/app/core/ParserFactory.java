/*
 * Shared parser source whose createParsers builds a new two-element array on each call, container
 * parser first and stream parser second.
 */
package app.core;

public final class ParserFactory implements ParserSource {
    public static final ParserSource FACTORY = new ParserFactory();

    @Override
    public final Parser[] createParsers() {
        return new Parser[] {new ContainerParser(), new StreamParser()};
    }
}
