/*
 * Chooses a renderer per track. Track 0, or a config whose comma-separated flags lack an exact "3"
 * entry, gets a DefaultRenderer. Otherwise MediaEventListener.apiLevel picks one of three
 * renderers using the config's two limits.
 */
package app.core;

import android.os.Build;

import java.util.Arrays;

public final class TrackRendererFactory implements RendererFactory {

    @Override
    public final Renderer createRenderer(RenderContext context, int index, String mimeType, RendererConfig config) {
        int sdkInt = Build.VERSION.SDK_INT;
        Renderer renderer;
        if (index > 0 && Arrays.asList(config.flags.split(",")).contains("3")) {
            int apiLevel = MediaEventListener.apiLevel;
            // With tunneledLevelLimit 21, compatLevelLimit 26 and apiLevel 23, this test fails and
            // the next one passes, giving a CompatRenderer.
            if (apiLevel < config.tunneledLevelLimit) {
                renderer = new TunneledRenderer(context, config);
            } else if (apiLevel < config.compatLevelLimit) {
                renderer = new CompatRenderer(context, config);
            } else {
                renderer = new LegacyRenderer(context);
            }
        } else {
            renderer = new DefaultRenderer(context);
        }
        return renderer;
    }
}
