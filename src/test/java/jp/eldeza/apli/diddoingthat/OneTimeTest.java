/*
 * Checks OneTime's weekday names at the ends of the Calendar week and its one-based month against
 * java.util.Calendar.
 */
package jp.eldeza.apli.diddoingthat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;

public class OneTimeTest {
    @Test
    public void namesWeekdaysInKanjiAndNothingOutsideTheWeek() {
        OneTime oneTime = new OneTime();
        assertEquals("日", oneTime.getYoubiString(Calendar.SUNDAY));
        assertEquals("土", oneTime.getYoubiString(Calendar.SATURDAY));
        // Calendar.SUNDAY is 1 and SATURDAY is 7, so 0 and 8 lie just outside the week and give
        // null.
        assertNull(oneTime.getYoubiString(0));
        assertNull(oneTime.getYoubiString(8));
    }

    @Test
    public void countsMonthsFromOne() {
        // Calendar.MONTH counts from 0, so January is 0 there and 1 from getMonth.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, new OneTime().getMonth());
    }
}
