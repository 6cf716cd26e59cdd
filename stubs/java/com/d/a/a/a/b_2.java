// Stands in for AppUpdater's Display enum.
package com.d.a.a.a;

public enum b_2 {
    DIALOG
}
