/*
 * The start: runs the app in its host, Robolectric, as Android would on a phone. It resolves the
 * launcher activity from the manifest and starts it (the Application is created first), runs the
 * main looper in real time, starts each activity the app asks for and shows the screen: every
 * visible view's class, id and text, and a PNG of the window under target/.
 *
 * Standard input, one command a line:
 *   tap <id name or text>   taps that view        back    the back key
 *   wait <ms>               lets time pass        show    prints the screen again
 *   swipe left|right        moves the page view   alarm   fires the next alarm
 *   notification            taps the newest notification
 *   quit                    ends (so does the app ending its process)
 * Without input it shows the first screens and ends.
 */
package de.zendetra.host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AppHost {

    public static void main(String[] args) {
        final Result result = new JUnitCore().run(Session.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(HostRunner.class)
    @LooperMode(LooperMode.Mode.PAUSED)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {

        private static final String END = "\u0000end";

        @Test
        public void run() throws Exception {
            final BlockingQueue<String> input = new LinkedBlockingQueue<>();
            final Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        input.add(line.trim());
                    }
                } catch (Exception ignored) {
                }
                input.add(END);
            }, "stdin");
            reader.setDaemon(true);
            reader.start();

            final Phone phone = new Phone(false);
            phone.launch();
            boolean interactive = false;
            while (true) {
                final String command = input.poll(50, TimeUnit.MILLISECONDS);
                phone.pump(50);
                if (phone.killed()) {
                    break;
                }
                if (command == null || command.isEmpty()) {
                    continue;
                }
                if (command.equals(END)) {
                    if (!interactive) {
                        // No input: the first screens, for a few seconds, then the end.
                        phone.run(4000);
                    }
                    break;
                }
                interactive = true;
                System.out.println("> " + command);
                final String[] parts = command.split("\\s+", 2);
                final String arg = parts.length > 1 ? parts[1] : "";
                if (parts[0].equals("quit")) {
                    break;
                } else if (parts[0].equals("show")) {
                    phone.show(true);
                } else if (parts[0].equals("wait")) {
                    phone.run(Long.parseLong(arg));
                } else if (parts[0].equals("back")) {
                    phone.back();
                } else if (parts[0].equals("tap")) {
                    phone.tap(arg);
                } else if (parts[0].equals("swipe")) {
                    phone.swipe(arg.equals("right") ? -1 : 1);
                } else if (parts[0].equals("alarm")) {
                    phone.fireAlarm();
                } else if (parts[0].equals("notification")) {
                    phone.openNotification();
                } else {
                    System.out.println("> commands: tap <id or text>, back, swipe left|right, wait <ms>, show, alarm, notification, quit");
                }
            }
            System.out.println(phone.killed() ? "> the app ended its process" : "> end");
        }
    }
}
