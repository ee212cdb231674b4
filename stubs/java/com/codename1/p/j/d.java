/* Stub: hands on to Codename One's TableLayout. */
package com.codename1.p.j;

import com.codename1.ui.table.TableLayout;

public class d extends TableLayout {
    public d(int rows, int columns) { super(rows, columns); }

    public Cell f() { return new Cell(); }

    /** createConstraint's result, with widthPercentage under its short name. */
    public static class Cell extends TableLayout.Constraint {
        public TableLayout.Constraint d(int percent) { return widthPercentage(percent); }
    }
}
