/*
 * Stand-in for the root shell library (not served by any registry). It keeps only the members the
 * app calls: init hands over a shell, run builds a job, and a job runs its lines in a real `sh`
 * process and reports the exit status and output. There is no root here; the device tools the
 * lines call (pm, am, cmd, dumpsys) are the stand-in scripts in stubs/bin.
 */
package app.core;

import java.util.List;

public class ShellCommand {

  /** Receives the shell once it is open. */
  public interface InitCallback {
    void onShell(ShellCommand shell);
  }

  /** Receives a job's result on the main thread. */
  public interface ResultCallback {
    void onResult(Result result);
  }

  public static final class Result {
    public final int code;
    public final List<String> out;

    public Result(int code, List<String> out) {
      this.code = code;
      this.out = out;
    }

    public boolean isSuccessful() {
      return code == 0;
    }

    public List<String> getOut() {
      return out;
    }
  }

  public static void init(InitCallback callback) {
    callback.onShell(new ShellCommand());
  }

  public static ShellJob run(String... lines) {
    return new ShellJob(lines);
  }
}
