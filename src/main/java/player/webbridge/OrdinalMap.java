/*
 * Builds, once at class load, a table that turns an EventType ordinal into a small case number.
 * Each index and value pair is a literal, so the table is tied to EventType's declaration order.
 * Inserting, removing or reordering constants there shifts ordinals and points the old numbers at
 * other types. A lookup is ordinalReToOrdinal[type.ordinal()], which yields 0 for ordinal 44 and
 * for any ordinal above 65, because those are never written.
 */
package player.webbridge;

import events.EventType;

/**
 * Lookup table indexed by EventType ordinal; each listed ordinal gets a distinct value from 1 to 65.
 */
public final class OrdinalMap {
    // Maps EventType ordinals to switch case numbers
    public static final int[] ordinalReToOrdinal;

    static {
        // Sized to the count of EventType values, so every ordinal not written below stays 0, meaning
        // no entry.
        int[] table = new int[EventType.values().length];
        // EventType must have at least 66 values; a shorter array throws
        // ArrayIndexOutOfBoundsException, which none of the catches cover, and class
        // initialization fails.
        ordinalReToOrdinal = table;
        try {
            // Numbers 1 to 3 go to ordinals 21, 23 and 22 in that order, so 22 maps to 3 and 23
            // maps to 2.
            table[21] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // table and ordinalReToOrdinal name the same array, so writes through either name land
            // in the published field.
            ordinalReToOrdinal[23] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[22] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Ordinals 0 through 16 follow as a run, each mapping to its ordinal plus 4; for
            // example, ordinal 10 gets 14.
            ordinalReToOrdinal[0] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[1] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[2] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[3] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[4] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[5] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[6] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[7] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Every index in this block is written exactly once; writing an index a second time
            // would keep only the later value.
            ordinalReToOrdinal[8] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[9] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Because every pair is a literal, the order of these blocks does not matter; moving a
            // block changes nothing, only the pair inside it counts.
            ordinalReToOrdinal[10] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[11] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[12] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[13] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[14] = 18;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[15] = 19;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[16] = 20;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Ordinals 17 and 18 are swapped: 18 takes 21 and 17 takes 22.
            ordinalReToOrdinal[18] = 21;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[17] = 22;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Ordinals 19 and 20 return to the plus-4 pattern and get 23 and 24.
            ordinalReToOrdinal[19] = 23;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[20] = 24;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Ordinals 45 through 65 map to their ordinal minus 20, giving 25 through 45; for
            // example, ordinal 47 gets 27. Ordinal 44 is skipped and keeps 0.
            ordinalReToOrdinal[45] = 25;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[46] = 26;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[47] = 27;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[48] = 28;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[49] = 29;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[50] = 30;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[51] = 31;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[52] = 32;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[53] = 33;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[54] = 34;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[55] = 35;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[56] = 36;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[57] = 37;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[58] = 38;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[59] = 39;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[60] = 40;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[61] = 41;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[62] = 42;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[63] = 43;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[64] = 44;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[65] = 45;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Back to the middle range: ordinals 26 through 32 map to their ordinal plus 20, so 26
            // gets 46 and 32 gets 52.
            ordinalReToOrdinal[26] = 46;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[27] = 47;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[28] = 48;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[29] = 49;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[30] = 50;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[31] = 51;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[32] = 52;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Another swap: ordinal 34 takes 53 and ordinal 33 takes 54.
            ordinalReToOrdinal[34] = 53;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[33] = 54;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Ordinals 35 through 42 continue at ordinal plus 20, ending with 42 mapped to 62.
            ordinalReToOrdinal[35] = 55;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[36] = 56;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[37] = 57;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[38] = 58;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[39] = 59;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[40] = 60;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[41] = 61;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[42] = 62;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // The last three numbers go to ordinals 25, 24 and 43; ordinal 25 comes before 24, so
            // 25 gets 63 and 24 gets 64.
            ordinalReToOrdinal[25] = 63;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalReToOrdinal[24] = 64;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // 65 is the largest value written; any ordinal added to EventType reads 0 until it
            // gets a write of its own.
            ordinalReToOrdinal[43] = 65;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
