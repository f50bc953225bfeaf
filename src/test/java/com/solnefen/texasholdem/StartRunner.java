package com.solnefen.texasholdem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host's part of the start: builds and resumes MainActivity, lets the clock run, feeds the
 * inputs and prints what the screen holds after each. Inputs, one per line in the file named by
 * -Dinputs.file or separated by ';' in -Dinputs: "tap X Y" (the game's 1280x720 design space,
 * origin bottom-left), "tap HANDLER" (a button by its handler's name), "back", "click TEXT" (an
 * Android view or dialog button) or "click #idname", "hold TEXT" or "hold #idname" (a long press),
 * "wait SECONDS"; for the SDK's panel, which the game has no button for: "panel" (calls
 * ElmeTia.show() as the library's host would) and
 * "type #idname TEXT" (fills an edit field), "photo FILE" (answers the gallery that the SDK opened
 * with an image file, as the device's gallery would); "scroll #idname N" (swipes a list until its
 * row N is at the top), "click #idname TEXT" (that view in the list row that shows TEXT); the
 * device's parts: "location LAT LON" (its location providers report this position) and
 * "contact NAME NUMBER" (adds a contact to the phone's address book); the host's SDK calls
 * "update" (ElmeTia.update()), "notice" (ElmeTia.showInterstitialNotification()) and "share TITLE"
 * (ElmeTia.shareScreenshotToKT: the game's screen into the community).
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Test
    public void run() throws Exception {
        List<String> inputs = new ArrayList<>();
        if (System.getProperty("inputs") != null) {
            inputs.addAll(Arrays.asList(System.getProperty("inputs").split(";")));
        }
        // The file's lines are read as they come, so it may be a named pipe that the user writes
        // to while reading the screens (and the codes that the stand-in server prints).
        Iterator<String> lines = System.getProperty("inputs.file") != null
                ? Files.newBufferedReader(Paths.get(System.getProperty("inputs.file"))).lines().iterator()
                : inputs.iterator();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen screen = new Screen(activity);
        screen.run(1);
        System.out.println("== start\n" + screen.describe());
        while (lines.hasNext()) {
            String line = lines.next();
            String input = line.trim();
            if (input.isEmpty()) {
                continue;
            }
            String[] words = input.split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            switch (words[0]) {
                case "tap":
                    String[] xy = rest.split("\\s+");
                    if (xy.length == 2 && xy[0].matches("[-0-9.]+")) {
                        screen.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                    } else {
                        screen.tap(rest);
                    }
                    break;
                case "panel":
                    screen.panel();
                    break;
                case "type":
                    String[] field = rest.split("\\s+", 2);
                    screen.type(field[0], field.length > 1 ? field[1] : "");
                    break;
                case "update":
                    screen.update();
                    break;
                case "notice":
                    screen.notice();
                    break;
                case "hold":
                    screen.hold(rest);
                    break;
                case "share":
                    screen.share(rest);
                    break;
                case "scroll":
                    String[] list = rest.split("\\s+");
                    screen.scroll(list[0], Integer.parseInt(list[1]));
                    break;
                case "photo":
                    screen.photo(rest);
                    break;
                case "location":
                    String[] at = rest.split("\\s+");
                    screen.location(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
                    break;
                case "contact":
                    // The number: the trailing digits (with spaces, dashes, brackets or a plus).
                    Matcher card = Pattern.compile("(.+?)\\s+([+0-9][-+0-9 ()]*)").matcher(rest);
                    if (!card.matches()) {
                        throw new IllegalArgumentException("contact NAME NUMBER: " + input);
                    }
                    screen.contact(card.group(1), card.group(2).trim());
                    break;
                case "back":
                    screen.back();
                    break;
                case "click":
                    String[] target = rest.split("\\s+", 2);
                    if (rest.startsWith("#") && target.length > 1) {
                        screen.click(target[0], target[1]);
                    } else {
                        screen.click(rest);
                    }
                    break;
                case "wait":
                    screen.run(Double.parseDouble(rest));
                    break;
                default:
                    throw new IllegalArgumentException("unknown input: " + input);
            }
            System.out.println("== " + input + "\n" + screen.describe());
        }
    }
}
