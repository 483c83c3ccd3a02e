/*
 * Parses the value of one recurrence rule part into an EventRecurrence, with kind choosing the
 * part. Each kind sets one field (for the list parts also its count) and returns a different power
 * of two, so the results can be joined with OR without overlap. Kind 0 handles hours, 1 minutes, 2
 * months, 3 month days, 4 seconds, 5 set positions, 6 week numbers, 7 year days, 8 the count and 9
 * the interval; any other kind stores the until text.
 */
package unnamed;

import dordenex.betterpickers.recurrencepicker.EventRecurrence;

public final class RecurrenceRulePartParser extends dordenex.betterpickers.recurrencepicker.RulePartParser {
    public final byte kind;

    public RecurrenceRulePartParser(byte b) {
        super();
        kind = b;
    }

    @Override
    public final int parsePart(String str, EventRecurrence eventRecurrence) {
        switch (kind) {
            case 0:
                // The bounds are inclusive: hours must fall within 0..23 and minutes and seconds
                // within 0..59.
                int[] hours = dordenex.betterpickers.recurrencepicker.RulePartParser.parseNumberList(str, 0, 23, true);
                eventRecurrence.byhour = hours;
                eventRecurrence.byhourCount = hours.length;
                return 64;
            case 1:
                int[] minutes = dordenex.betterpickers.recurrencepicker.RulePartParser.parseNumberList(str, 0, 59, true);
                eventRecurrence.byminute = minutes;
                eventRecurrence.byminuteCount = minutes.length;
                return 32;
            case 2:
                // Months are limited to 1..12, while month days, week numbers and year days allow
                // negative values down to -31, -53 and -366.
                int[] months = dordenex.betterpickers.recurrencepicker.RulePartParser.parseNumberList(str, 1, 12, false);
                eventRecurrence.bymonth = months;
                eventRecurrence.bymonthCount = months.length;
                return 2048;
            case 3:
                int[] monthDays = dordenex.betterpickers.recurrencepicker.RulePartParser.parseNumberList(str, -31, 31, false);
                eventRecurrence.bymonthday = monthDays;
                eventRecurrence.bymonthdayCount = monthDays.length;
                return 256;
            case 4:
                int[] seconds = dordenex.betterpickers.recurrencepicker.RulePartParser.parseNumberList(str, 0, 59, true);
                eventRecurrence.bysecond = seconds;
                eventRecurrence.bysecondCount = seconds.length;
                return 16;
            case 5:
                // Set positions accept any int value, so the only limit is what parseNumberList
                // itself checks.
                int[] setPositions = dordenex.betterpickers.recurrencepicker.RulePartParser.parseNumberList(str, Integer.MIN_VALUE, Integer.MAX_VALUE, true);
                eventRecurrence.bysetpos = setPositions;
                eventRecurrence.bysetposCount = setPositions.length;
                return 4096;
            case 6:
                int[] weekNumbers = dordenex.betterpickers.recurrencepicker.RulePartParser.parseNumberList(str, -53, 53, false);
                eventRecurrence.byweekno = weekNumbers;
                eventRecurrence.byweeknoCount = weekNumbers.length;
                return 1024;
            case 7:
                int[] yearDays = dordenex.betterpickers.recurrencepicker.RulePartParser.parseNumberList(str, -366, 366, false);
                eventRecurrence.byyearday = yearDays;
                eventRecurrence.byyeardayCount = yearDays.length;
                return 512;
            case 8:
                int count = dordenex.betterpickers.recurrencepicker.RulePartParser.parseNumber(str, Integer.MIN_VALUE, Integer.MAX_VALUE, true);
                eventRecurrence.count = count;
                // Only a negative count is replaced with 1; a parsed count of 0 is stored as 0.
                if (count < 0) {
                    int i = EventRecurrence.SECONDLY;
                    eventRecurrence.count = 1;
                }
                return 4;
            case 9:
                int interval = dordenex.betterpickers.recurrencepicker.RulePartParser.parseNumber(str, Integer.MIN_VALUE, Integer.MAX_VALUE, true);
                eventRecurrence.interval = interval;
                // Any interval below 1 is replaced with 1, so an input of 0 or -3 stores 1.
                if (interval < 1) {
                    int i = EventRecurrence.SECONDLY;
                    eventRecurrence.interval = 1;
                }
                return 8;
            default:
                // The until text is stored unparsed and unchecked; any kind above 9 lands here too
                // and returns 2.
                eventRecurrence.until = str;
                return 2;
        }
    }
}
