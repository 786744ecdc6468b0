package com.raltafen.clm.tools.assertion;

import java.time.YearMonth;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Years;

/**
 * Classe utilitaire de manipulation de date relatives à SAML
 *
 */
public enum DateUtils {

	/** The Constant INSTANCE. */
	INSTANCE;

	/** The logger. */
	private Logger logger = LogManager.getLogger(this.getClass());

	/** The factory. */
	private DatatypeFactory factory;

	/**
	 * Instantiates a new date utils.
	 */
	private DateUtils() {
		// As this is an enum, a failure here surfaces on first use of INSTANCE as an
		// ExceptionInInitializerError.
		try {
			this.factory = DatatypeFactory.newInstance();
		} catch (DatatypeConfigurationException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * Parses the to xml date.
	 *
	 * @param dateStr the date str
	 * @return the xml gregorian calendar
	 */
	public XMLGregorianCalendar parseToXMLDate(String dateStr) {
		// Null or empty input gives null. A non-empty string that is not a valid XML Schema
		// lexical form throws IllegalArgumentException.
		if (StringUtils.isEmpty(dateStr)) {
			return null;
		}
		return this.factory.newXMLGregorianCalendar(dateStr);
	}

	/**
	 * Parses the to date.
	 *
	 * @param dateStr the date str
	 * @return the date
	 */
	public Date parseToDate(String dateStr) {
		XMLGregorianCalendar xmlCal = parseToXMLDate(dateStr);
		if (xmlCal != null) {
			return xmlCal.toGregorianCalendar().getTime();
		}
		return null;
	}

	/**
	 * Current xml date.
	 *
	 * @return the xml gregorian calendar
	 */
	public XMLGregorianCalendar currentXMLDate() {
		// Only year, month and day are set; time and timezone stay undefined.
		XMLGregorianCalendar xmlDate = this.factory.newXMLGregorianCalendar();
		Calendar now = GregorianCalendar.getInstance();
		int year = now.get(Calendar.YEAR);
		// Calendar.YEAR is positive in both eras, so years before the era are negated for the XML
		// value.
		if (now.get(Calendar.ERA) == GregorianCalendar.BC) {
			year = -year;
		}
		xmlDate.setYear(year);
		// Calendar months start at 0, XML months at 1.
		xmlDate.setMonth(now.get(Calendar.MONTH) + 1);
		xmlDate.setDay(now.get(Calendar.DAY_OF_MONTH));
		return xmlDate;
	}

	/**
	 * Current xml date utc.
	 *
	 * @return the xml gregorian calendar
	 */
	public XMLGregorianCalendar currentXMLDateUTC() {
		GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		return this.factory.newXMLGregorianCalendar(c);
	}

	/**
	 * Current xml date time.
	 *
	 * @return the xml gregorian calendar
	 */
	public XMLGregorianCalendar currentXMLDateTime() {
		return this.factory.newXMLGregorianCalendar(new GregorianCalendar());
	}
    /**
	 * Computes the age based on the date of birth
	 *
	 * @param dateOfBirth the date of birth in string format
	 * @return the age
	 */
	public Integer computeAge(String dateOfBirth) {
		// Fewer than three dash-separated parts gives null.
		if (dateOfBirth != null && dateOfBirth.split("-").length >= 3) {
			Integer month;
			try {
				month = Integer.parseInt(dateOfBirth.split("-")[1]);
			} catch (NumberFormatException e) {
				month = 13;
				this.logger.warn(e.getMessage(),e);
			}
			// Conditionnellement , on définit la valeur de jour  à  32 pour entrer dans le cas ou le le jour est inexistant
			Integer day;
			try {
				day = Integer.parseInt(dateOfBirth.split("-")[2]);
			} catch (NumberFormatException e) {
				day= 32;
				this.logger.warn(e.getMessage(),e);
			}
			// A month outside 1-12 or a day outside the month falls back to the first of January
			// of the same year, so YYYY-13-05 and YYYY-02-30 become YYYY-01-01.
			if (month < 1 || month > 12
					|| !YearMonth.of(Integer.parseInt(dateOfBirth.split("-")[0]), month).isValidDay(day)) {
				dateOfBirth = dateOfBirth.split("-")[0] + "-01-01"; // YYYY-01-01
			}
			XMLGregorianCalendar xmlCalendar = DateUtils.INSTANCE.parseToXMLDate(dateOfBirth);
			DateTime currentTime = new DateTime();
			// Counts whole years only, in the default time zone, so the age goes up on the
			// birthday itself.
			return Years.yearsBetween(new DateTime(xmlCalendar.toGregorianCalendar().getTime()), currentTime).getYears();
		}
		return null;
	}

}
