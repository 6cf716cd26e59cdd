// Stands in for AppUpdater's UpdateFrom enum.
package com.d.a.a.a;

public enum d {
    GOOGLE_PLAY
}
