package com.solnefen.texasholdem_english;

public final class R {
}
