/*
 * Supplies a fixed palette of named colors for calendar display, each pairing a CSS color name
 * with its hex code. The palette is exposed as an unmodifiable list in declaration order, which
 * getCalendarColor indexes to pick a color by number; Jackson writes a color as its name through
 * toValue and reads it back through create.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CalendarColor {

	MEDIUMSEAGREEN("MediumSeaGreen","#3CB371"),
	BLUE("Blue","#306da6"),
	TOMATO("Tomato","#FF6347"),
	VIOLET("Violet","#EE82EE"),
	CORAL("Coral","#FF7F50"),
	BROWN("Brown","#A52A2A"),
	OLIVE("Olive","#808000"),
	CHOCOLATE("Chocolate","#D2691E"),
	CORNFLOWERBLUE("CornflowerBlue","#6495ED"),
	PURPLE("Purple","#800080"),
	RED("Red","#FF0000"),
	LIGHTSEAGREEN("LightSeaGreen","#20B2AA"),
	DARKGOLDENROD("DarkGoldenRod","#B8860B"),
	DARKORANGE("DarkOrange","#FF8C00"),
	STEELBLUE("SteelBlue","#4682B4"),
	PINK("Pink","#FFC0CB"),
	BLUEVIOLET("BlueViolet","#8A2BE2"),
	YELLOWGREEN("YellowGreen","#9ACD32"),
	SIENNA("Sienna","#A0522D"),
	ORCHID("Orchid","#DA70D6"),
	CRIMSON("Crimson","#DC143C"),
	DARKCYAN("DarkCyan","#008B8B"),
	DEEPSKYBLUE("DeepSkyBlue","#00BFFF"),
	TEAL("Teal","#008080"),
	SALMON("Salmon","#FA8072"),
	YELLOW("Yellow","#FFFF00"),
	ORANGE("Orange","#FFA500");

	private String codeName;
	private String codeValue;
	
	
	/**
	 * Wraps values() so callers cannot add or remove entries; the order here is the order that
	 * indices in getCalendarColor refer to.
	 */
	public static final List<CalendarColor> calendarColors = Collections.unmodifiableList(Arrays.asList(CalendarColor.values()));
	
	CalendarColor(String codeName, String codeValue){
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName(){
		return this.codeName;
	}
	
	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	/**
	 * Loops over the constants instead of using a switch, so a null argument returns null rather
	 * than throwing; matching is case-sensitive, so "blue" finds nothing while "Blue" gives BLUE.
	 */
	public static CalendarColor fromCodeName(String codeName) {
		for(CalendarColor calendarColor : CalendarColor.values()) {
			if(calendarColor.codeName.equals(codeName)) {
				return calendarColor;
			}
		}
		return null;
	}

	public String toString() {
		return super.toString();
	}
	
	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);

		return builder.toString();
	}
	
	@JsonCreator
	public static CalendarColor create(String value) {
		if(value == null) {
			throw new IllegalArgumentException();
		}
		for(CalendarColor v : values()) {
			if(value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	public static List<CalendarColor> getCalendarColors() {
		return calendarColors;
	}
	
	/**
	 * Any index past the last one falls back to 1, not 0: with 27 colors, index 30 gives BLUE. A
	 * negative index reaches List.get unchanged and throws IndexOutOfBoundsException.
	 */
	public static CalendarColor getCalendarColor(int index) {
		if(index > calendarColors.size() -1)
			index = 1;
		return calendarColors.get(index);
	}
}
