// Stands in for AppUpdater's Display enum.
package com.github.javiersantos.appupdater.enums;

public enum Display {
    DIALOG
}
