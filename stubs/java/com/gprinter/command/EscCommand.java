// Stand-in for the Gprinter ESC command set: the on/off switch that LabelCommand settings take.
package com.gprinter.command;

public class EscCommand {

    public enum ENABLE {
        ON("ON");

        final String value;

        ENABLE(String value) {
            this.value = value;
        }
    }
}
