package com.elmetia.server;

import static org.junit.Assert.assertTrue;

import com.elmetia.core.UrlBuilder;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server of a test class (@ClassRule) or of each test (@Rule), with the game's key
 * and secret, named to the SDK; what it prints is kept (the texts and mails a user reads).
 */
public class StandIn extends ExternalResource {
    private StandInServer server;
    private PrintStream out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Override
    protected void before() throws IOException {
        start("texasholdem");
        out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                printed.write(b);
                out.write(b);
            }
        }, true));
    }

    @Override
    protected void after() {
        System.setOut(out);
        System.clearProperty(UrlBuilder.BASE_URL_PROPERTY);
        stop();
    }

    /** Starts a server, its rewards signed with this secret (the game's is "texasholdem"). */
    public void start(String secret) throws IOException {
        server = StandInServer.start(0, "texasholdem", secret);
        System.setProperty(UrlBuilder.BASE_URL_PROPERTY, server.getBaseUrl());
    }

    /** Stops the server: the SDK's calls find no one at its address. */
    public void stop() {
        server.stop();
    }

    /** The last thing the server printed that matches the pattern's group 1 (a code, a link). */
    public String lastPrinted(String regex) {
        Matcher m = Pattern.compile(regex).matcher(printed.toString());
        String last = null;
        while (m.find()) {
            last = m.group(1);
        }
        assertTrue("the server printed no " + regex, last != null);
        return last;
    }

    /** The verification code last texted to this number. */
    public String code(String number) {
        return lastPrinted("\\[SMS to \\+\\d+ " + number + "\\] Your verification code is (\\d+)");
    }
}
