/*
 * The constructor stores the split pattern, the width array and the first row. getTableText then
 * renders every stored row, one per output line in insertion order, each ended by a newline.
 */
package com.bralaren.printer;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本表格：表头与各行按 regularExpression 分列，每列补空格到 columnWidth 给出的宽度(ASCII 计 1，其余计 2)
 */
public class Table {

    private String regularExpression;
    private int[] columnWidth;
    private List<String> rows = new ArrayList<String>();

    public Table(String column, String regularExpression, int[] columnWidth) {
        this.regularExpression = regularExpression;
        this.columnWidth = columnWidth;
        rows.add(column);
    }

    public String getTableText() {
        StringBuilder sb = new StringBuilder();
        for (String row : rows) {
            String[] cells = row.split(regularExpression);
            // Cells beyond the number of widths are dropped, and a row with fewer cells simply
            // ends early.
            for (int i = 0; i < cells.length && i < columnWidth.length; i++) {
                sb.append(cells[i]);
                int width = 0;
                for (int j = 0; j < cells[i].length(); j++) {
                    // Padding counts display width, so for a column width of 6 the cell 名称A counts
                    // 2+2+1 = 5 and gets one space; a cell already at or over its width gets no
                    // padding and is not cut.
                    width += cells[i].charAt(j) < 0x80 ? 1 : 2;
                }
                for (; width < columnWidth[i]; width++) {
                    sb.append(' ');
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
