/*
 * Enumerates the seven calendar days followed by thirty numbered cycle days, DAY1 to DAY30. Each
 * constant carries a code name equal to its constant name and a display label such as "Day 12".
 * Two static lists split the constants into those two groups for callers. Jackson writes a
 * constant as its code name through toValue and reads it back through create. fromCodeName and the
 * ordinal helpers give lookups that answer null, or a number, instead of throwing on unknown
 * input.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum Weekday {

	/**
	 * Declaration order fixes ordinal(): SUNDAY is 0, SATURDAY 6, DAY1 7 and DAY30 36. The two
	 * ordinal helpers below hard-code the same numbers, so any reordering or inserted constant
	 * must be mirrored there.
	 */
	SUNDAY("SUNDAY","Sunday"),
	MONDAY("MONDAY","Monday"),
	TUESDAY("TUESDAY","Tuesday"),
	WEDNESDAY("WEDNESDAY","Wednesday"),
	THURSDAY("THURSDAY","Thursday"),
	FRIDAY("FRIDAY","Friday"),
	SATURDAY("SATURDAY","Saturday"),
	DAY1("DAY1","Day 1"),
	DAY2("DAY2","Day 2"),
	DAY3("DAY3","Day 3"),
	DAY4("DAY4","Day 4"),
	DAY5("DAY5","Day 5"),
	DAY6("DAY6","Day 6"),
	DAY7("DAY7","Day 7"),
	DAY8("DAY8","Day 8"),
	DAY9("DAY9","Day 9"),
	DAY10("DAY10","Day 10"),
	DAY11("DAY11","Day 11"),
	DAY12("DAY12","Day 12"),
	DAY13("DAY13","Day 13"),
	DAY14("DAY14","Day 14"),
	DAY15("DAY15","Day 15"),
	DAY16("DAY16","Day 16"),
	DAY17("DAY17","Day 17"),
	DAY18("DAY18","Day 18"),
	DAY19("DAY19","Day 19"),
	DAY20("DAY20","Day 20"),
	DAY21("DAY21","Day 21"),
	DAY22("DAY22","Day 22"),
	DAY23("DAY23","Day 23"),
	DAY24("DAY24","Day 24"),
	DAY25("DAY25","Day 25"),
	DAY26("DAY26","Day 26"),
	DAY27("DAY27","Day 27"),
	DAY28("DAY28","Day 28"),
	DAY29("DAY29","Day 29"),
	DAY30("DAY30","Day 30");

	
	/**
	 * Code name, identical to the constant name; toValue writes it and create matches against it.
	 */
	private String codeName;
	/**
	 * Human-readable label, e.g. "Saturday" or "Day 5".
	 */
	private String codeValue;
	
	/**
	 * Public, mutable and shared by every caller; getWeekdays hands out this same instance, so any
	 * change to it is seen everywhere.
	 */
	public static List<Weekday> weekdays = new ArrayList<>();
	public static List<Weekday> cycleWiseWeekDays = new ArrayList<>();
	
	static {
		// Enum constants are created before this static block runs, so they can be referenced
		// here; both lists keep declaration order, starting with Sunday and DAY1.
		weekdays.add(SUNDAY);
		weekdays.add(MONDAY);
		weekdays.add(TUESDAY);
		weekdays.add(WEDNESDAY);
		weekdays.add(THURSDAY);
		weekdays.add(FRIDAY);
		weekdays.add(SATURDAY);
		
		cycleWiseWeekDays.add(DAY1);
		cycleWiseWeekDays.add(DAY2);
		cycleWiseWeekDays.add(DAY3);
		cycleWiseWeekDays.add(DAY4);
		cycleWiseWeekDays.add(DAY5);
		cycleWiseWeekDays.add(DAY6);
		cycleWiseWeekDays.add(DAY7);
		cycleWiseWeekDays.add(DAY8);
		cycleWiseWeekDays.add(DAY9);
		cycleWiseWeekDays.add(DAY10);
		cycleWiseWeekDays.add(DAY11);
		cycleWiseWeekDays.add(DAY12);
		cycleWiseWeekDays.add(DAY13);
		cycleWiseWeekDays.add(DAY14);
		cycleWiseWeekDays.add(DAY15);
		cycleWiseWeekDays.add(DAY16);
		cycleWiseWeekDays.add(DAY17);
		cycleWiseWeekDays.add(DAY18);
		cycleWiseWeekDays.add(DAY19);
		cycleWiseWeekDays.add(DAY20);
		cycleWiseWeekDays.add(DAY21);
		cycleWiseWeekDays.add(DAY22);
		cycleWiseWeekDays.add(DAY23);
		cycleWiseWeekDays.add(DAY24);
		cycleWiseWeekDays.add(DAY25);
		cycleWiseWeekDays.add(DAY26);
		cycleWiseWeekDays.add(DAY27);
		cycleWiseWeekDays.add(DAY28);
		cycleWiseWeekDays.add(DAY29);
		cycleWiseWeekDays.add(DAY30);
		
	}	
	
	private Weekday(String codeName ,String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return codeName;
	}
	
	/**
	 * Exact, case-sensitive match on literal code strings, so "monday" yields null. A null
	 * argument makes the String switch throw NullPointerException.
	 */
	public static Weekday fromCodeName(String codeName) {
		switch (codeName) {
		case "SUNDAY":return SUNDAY;	
		case "MONDAY":return MONDAY;	
		case "TUESDAY":return TUESDAY;	
		case "WEDNESDAY":return WEDNESDAY;	
		case "THURSDAY":return THURSDAY;	
		case "FRIDAY":return FRIDAY;	
		case "SATURDAY":return SATURDAY;	
		case "DAY1":return DAY1;	
		case "DAY2":return DAY2;	
		case "DAY3":return DAY3;	
		case "DAY4":return DAY4;	
		case "DAY5":return DAY5;	
		case "DAY6":return DAY6;	
		case "DAY7":return DAY7;	
		case "DAY8":return DAY8;	
		case "DAY9":return DAY9;	
		case "DAY10":return DAY10;	
		case "DAY11":return DAY11;	
		case "DAY12":return DAY12;	
		case "DAY13":return DAY13;	
		case "DAY14":return DAY14;	
		case "DAY15":return DAY15;	
		case "DAY16":return DAY16;	
		case "DAY17":return DAY17;	
		case "DAY18":return DAY18;	
		case "DAY19":return DAY19;	
		case "DAY20":return DAY20;	
		case "DAY21":return DAY21;	
		case "DAY22":return DAY22;	
		case "DAY23":return DAY23;	
		case "DAY24":return DAY24;	
		case "DAY25":return DAY25;	
		case "DAY26":return DAY26;	
		case "DAY27":return DAY27;	
		case "DAY28":return DAY28;	
		case "DAY29":return DAY29;	
		case "DAY30":return DAY30;	
		}
		return null;
	}
	
	@Override
	public String toString() {
		// Returns name(), e.g. "DAY3", which coincides with the code name unless setCodeName has
		// changed it.
		return super.toString();
	}
	
	/**
	 * Jackson writes the constant as this string, so DAY3 becomes the JSON value "DAY3".
	 */
	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		
		return builder.toString();
	}
	
	@JsonCreator
	public static Weekday create(String value) {
		if(value == null) {
			throw new IllegalArgumentException();
		}
		for(Weekday v : values()) {
			if(value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	public String getCodeName() {
		return codeName;
	}

	/**
	 * Changes the code name on the single shared constant for every user. This alters what toValue
	 * and create use, but not fromCodeName, whose cases are fixed literals.
	 */
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}
	
	public String getCodeValue() {
		return codeValue;
	}
	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public static List<Weekday> getWeekdays() {
		return weekdays;
	}

	public static List<Weekday> getCycleWiseWeekDays() {
		return cycleWiseWeekDays;
	} 

	/**
	 * Maps 0 to 36 onto constants in declaration order, so the result equals values()[ordinal];
	 * e.g. 9 gives DAY3. Any number outside 0..36, including negatives, falls through the switch
	 * and returns null.
	 */
	public static Weekday getWeekdayByOrdinal(int ordinal) {
		Weekday weekday = null;
		switch (ordinal) {
		case 0:
			weekday = SUNDAY;
			break;
		case 1:
			weekday = MONDAY;
			break;
		case 2:
			weekday = TUESDAY;
			break;
		case 3:
			weekday = WEDNESDAY;
			break;
		case 4:
			weekday = THURSDAY;
			break;
		case 5:
			weekday = FRIDAY;
			break;
		case 6:
			weekday = SATURDAY;
			break;
		case 7:
			weekday = DAY1;
			break;
		case 8:
			weekday = DAY2;
			break;
		case 9:
			weekday = DAY3;
			break;
		case 10:
			weekday = DAY4;
			break;
		case 11:
			weekday = DAY5;
			break;
		case 12:
			weekday = DAY6;
			break;
		case 13:
			weekday = DAY7;
			break;
		case 14:
			weekday = DAY8;
			break;
		case 15:
			weekday = DAY9;
			break;
		case 16:
			weekday = DAY10;
			break;
		case 17:
			weekday = DAY11;
			break;
		case 18:
			weekday = DAY12;
			break;
		case 19:
			weekday = DAY13;
			break;
		case 20:
			weekday = DAY14;
			break;
		case 21:
			weekday = DAY15;
			break;
		case 22:
			weekday = DAY16;
			break;
		case 23:
			weekday = DAY17;
			break;
		case 24:
			weekday = DAY18;
			break;
		case 25:
			weekday = DAY19;
			break;
		case 26:
			weekday = DAY20;
			break;
		case 27:
			weekday = DAY21;
			break;
		case 28:
			weekday = DAY22;
			break;
		case 29:
			weekday = DAY23;
			break;
		case 30:
			weekday = DAY24;
			break;
		case 31:
			weekday = DAY25;
			break;
		case 32:
			weekday = DAY26;
			break;
		case 33:
			weekday = DAY27;
			break;
		case 34:
			weekday = DAY28;
			break;
		case 35:
			weekday = DAY29;
			break;
		case 36:
			weekday = DAY30;
			break;
		}
		return weekday;
	}
	
	/**
	 * Inverse of getWeekdayByOrdinal, giving the same number as weekday.ordinal(), e.g. FRIDAY
	 * gives 5 and DAY30 gives 36. Every constant has a case, so the initial 0 is only an
	 * initializer. A null argument throws NullPointerException at the switch.
	 */
	public static int getWeekdayByENUM(Weekday weekday) {
		int ordinal = 0;
		switch (weekday) {
		case SUNDAY:
			ordinal = 0;
			break;
		case MONDAY:
			ordinal = 1;
			break;
		case TUESDAY:
			ordinal = 2;
			break;
		case WEDNESDAY:
			ordinal = 3;
			break;
		case THURSDAY:
			ordinal = 4;
			break;
		case FRIDAY:
			ordinal = 5;
			break;
		case SATURDAY:
			ordinal = 6;
			break;
		case DAY1:
			ordinal = 7;
			break;
		case DAY2:
			ordinal = 8;
			break;
		case DAY3:
			ordinal = 9;
			break;
		case DAY4:
			ordinal = 10;
			break;
		case DAY5:
			ordinal = 11;
			break;
		case DAY6:
			ordinal = 12;
			break;
		case DAY7:
			ordinal = 13;
			break;
		case DAY8:
			ordinal = 14;
			break;
		case DAY9:
			ordinal = 15;
			break;
		case DAY10:
			ordinal = 16;
			break;
		case DAY11:
			ordinal = 17;
			break;
		case DAY12:
			ordinal = 18;
			break;
		case DAY13:
			ordinal = 19;
			break;
		case DAY14:
			ordinal = 20;
			break;
		case DAY15:
			ordinal = 21;
			break;
		case DAY16:
			ordinal = 22;
			break;
		case DAY17:
			ordinal = 23;
			break;
		case DAY18:
			ordinal = 24;
			break;
		case DAY19:
			ordinal = 25;
			break;
		case DAY20:
			ordinal = 26;
			break;
		case DAY21:
			ordinal = 27;
			break;
		case DAY22:
			ordinal = 28;
			break;
		case DAY23:
			ordinal = 29;
			break;
		case DAY24:
			ordinal = 30;
			break;
		case DAY25:
			ordinal = 31;
			break;
		case DAY26:
			ordinal = 32;
			break;
		case DAY27:
			ordinal = 33;
			break;
		case DAY28:
			ordinal = 34;
			break;
		case DAY29:
			ordinal = 35;
			break;
		case DAY30:
			ordinal = 36;
			break;
		}
		return ordinal;
	}
}
