/*
 * Stand-in for the root shell library's job (see ShellCommand): the lines run in one `sh` process,
 * either on the calling thread or on a background thread with the result posted to the main thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ShellJob {
  public final String[] lines;

  public ShellJob(String[] lines) {
    this.lines = lines;
  }

  public ShellCommand.Result execute() {
    List<String> out = new ArrayList<>();
    try {
      Process process = new ProcessBuilder("sh").redirectErrorStream(true).start();
      try (OutputStream in = process.getOutputStream()) {
        for (String line : lines) {
          in.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        }
      }
      try (BufferedReader reader = new BufferedReader(
          new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
        for (String line; (line = reader.readLine()) != null; ) {
          out.add(line);
        }
      }
      return new ShellCommand.Result(process.waitFor(), out);
    } catch (Exception e) {
      out.add(String.valueOf(e));
      return new ShellCommand.Result(-1, out);
    }
  }

  public void execute(final ShellCommand.ResultCallback callback) {
    new Thread(() -> {
      ShellCommand.Result result = execute();
      if (callback != null) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
      }
    }).start();
  }
}
