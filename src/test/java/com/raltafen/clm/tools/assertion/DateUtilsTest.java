/*
 * Tests the DateUtils singleton: parsing ISO-8601 instants into XML calendars and Dates, producing
 * the current date, UTC time and date-time, and computing whole-year ages from yyyy-MM-dd strings.
 * A month or day that cannot be read falls back to January 1.
 */
package com.raltafen.clm.tools.assertion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.util.Date;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.XMLGregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * J13: date helpers.
 */
class DateUtilsTest {

    private static final DateUtils DATES = DateUtils.INSTANCE;

    /**
     * Accepts any value within 5 seconds of now, which leaves room for test run time.
     */
    private static boolean isNow(final XMLGregorianCalendar date) {
        return Duration.between(date.toGregorianCalendar().toInstant(), Instant.now()).abs().getSeconds() < 5;
    }

    @Test
    void parsesXmlDates() {
        final Instant instant = Instant.parse("2024-02-29T10:15:30Z");
        assertEquals(instant, DATES.parseToXMLDate("2024-02-29T10:15:30Z").toGregorianCalendar().toInstant());
        assertEquals(Date.from(instant), DATES.parseToDate("2024-02-29T10:15:30Z"));
        // Empty and null input give null rather than an error, but a non-ISO format such as
        // "29/02/2024" throws IllegalArgumentException.
        assertNull(DATES.parseToXMLDate(""));
        assertNull(DATES.parseToDate(null));
        assertThrows(IllegalArgumentException.class, () -> DATES.parseToXMLDate("29/02/2024"));
    }

    @Test
    void currentDates() {
        final XMLGregorianCalendar today = DATES.currentXMLDate();
        // currentXMLDate holds a date only: its XML form equals today's ISO date and the hour is
        // undefined. The UTC variant has a timezone offset of 0 minutes.
        assertEquals(LocalDate.now().toString(), today.toXMLFormat());
        assertEquals(DatatypeConstants.FIELD_UNDEFINED, today.getHour());
        final XMLGregorianCalendar utc = DATES.currentXMLDateUTC();
        assertEquals(0, utc.getTimezone());
        assertTrue(isNow(utc));
        assertTrue(isNow(DATES.currentXMLDateTime()));
    }

    @Test
    void computesAge() {
        final LocalDate today = LocalDate.now();
        assertEquals(Period.between(LocalDate.of(1980, 5, 17), today).getYears(), DATES.computeAge("1980-05-17"));
        final int fromJanuary = Period.between(LocalDate.of(1980, 1, 1), today).getYears();
        // A month or day that is out of range, non-numeric, zero or impossible (February 30) makes
        // the age count from January 1. For example, "1980-13-05" is read as 1980-01-01.
        assertEquals(fromJanuary, DATES.computeAge("1980-13-05"));
        assertEquals(fromJanuary, DATES.computeAge("1980-05-32"));
        assertEquals(fromJanuary, DATES.computeAge("1980-xx-05"));
        assertEquals(fromJanuary, DATES.computeAge("1980-00-10"));
        assertEquals(fromJanuary, DATES.computeAge("1980-05-00"));
        assertEquals(fromJanuary, DATES.computeAge("1980-02-30"));
        // Boundary case: a birthday exactly 30 years ago gives 30, and one day later still gives
        // 29. A string without a day, or null, gives null.
        final LocalDate birthday = today.minusYears(30);
        assertEquals(30, DATES.computeAge(birthday.toString()));
        assertEquals(29, DATES.computeAge(birthday.plusDays(1).toString()));
        assertNull(DATES.computeAge("1980-05"));
        assertNull(DATES.computeAge(null));
    }
}
