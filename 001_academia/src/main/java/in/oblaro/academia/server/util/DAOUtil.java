/*
 * Static helpers for data-access code. They add ordering, paging and projections to Hibernate
 * Criteria, or append a LIMIT clause to a query string, and convert between comma-separated
 * strings, arrays, lists and sets of ids. Other helpers parse and reformat dates and compute ages
 * and spans. Others build slash-separated lowercase path strings, derive Google Calendar
 * recurrence rules, move event start dates onto allowed weekdays, and turn the byte results of
 * RSAAlgorithmUtil into text and back. The class has no fields and every method is static, but
 * several methods change the collections, Criteria or builders passed to them instead of returning
 * new ones.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.GoogleCalendarByDayEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SortOrder;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.DataUpdateLogicModel;
import in.oblaro.academia.server.model.GoogleCalendarModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.Predicate;

import java.lang.reflect.InvocationTargetException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.transform.Transformers;
import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.Years;
import org.springframework.security.crypto.codec.Base64;

/**
 * This is a utility class which contains methods like Pagination, Sorting
 * Criteria and Projections.
 */


@SuppressWarnings({"rawtypes", "unchecked"})
public class DAOUtil {

	/**
	 * This method is used for fetching data in paginated order and sorted by the
	 * given sorters. If recordPerPage (DataListCriteria) is -1 then all records
	 * will get fetched from database.
	 * 
	 * @param dataListCriteria
	 * @param criteria
	 */
	public static void populatePaginationCriteria(DataListCriteria dataListCriteria, Criteria criteria) {
		// A null criteria object leaves the Criteria untouched, so no ordering or paging is
		// applied and every matching row is returned.
		if (dataListCriteria == null) {
			return;
		}

		// Sorters are added in list order, so the first one becomes the primary sort key. Null
		// entries are skipped, and a sorter whose direction is neither ASC nor DESC adds no
		// ordering. getList() must not return null.
		dataListCriteria.getList().stream().filter(sorters -> sorters != null).forEach(sorters -> {
			if (SortOrder.ASC.equals(sorters.getDirection())) {
				criteria.addOrder(Order.asc(sorters.getProperty()));
			} else if (SortOrder.DESC.equals(sorters.getDirection())) {
				criteria.addOrder(Order.desc(sorters.getProperty()));
			}
		});

		// pageNo counts from 1: page 3 with 20 records per page gives firstResult (3-1)*20 = 40
		// and maxResults 20. getRecordPerPage() must be non-null because equals is called on it.
		if (!dataListCriteria.getRecordPerPage().equals(-1L)) {
			criteria.setFirstResult((dataListCriteria.getPageNo().intValue() - 1)
					* dataListCriteria.getRecordPerPage().intValue());
			criteria.setMaxResults(dataListCriteria.getRecordPerPage().intValue());
		}
	}

	/**
	 * This method is used for fetching specific columns of the table and prepares
	 * data in "List<Map<String, Object>>" form.
	 * 
	 * @param criteria
	 * @param projections
	 */

	public static void createProjection(Criteria criteria, Map<String, String> projections) {
		// Each map key is an entity property path, and its value is the alias that becomes that
		// column's key in each result row map. Because the map is usually a HashMap, the
		// projection order is not fixed, which the map transformer does not depend on.
		ProjectionList proList = Projections.projectionList();
		projections.entrySet().forEach(entry -> proList.add(Projections.property(entry.getKey()), entry.getValue()));
		// Projections.distinct collapses rows whose projected values are all equal.
		criteria.setProjection(Projections.distinct(proList)).setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
	}

	/**
	 * This method is used for fetching specific columns and transform in Bean class
	 * and prepares data in "List<beanClass>" form.
	 * 
	 * @param criteria
	 * @param projections
	 * @param beanClass
	 */
	public static <C> void transformResultListToBeanClass(Criteria criteria, Map<String, String> projections, Class<C> beanClass) {
		ProjectionList proList = Projections.projectionList();
		projections.entrySet().forEach(entry -> proList.add(Projections.property(entry.getKey()), entry.getValue()));
		// aliasToBean sets each value through the bean property of the same name, so every alias
		// must match a property of beanClass with a compatible type.
		criteria.setProjection(Projections.distinct(proList)).setResultTransformer(Transformers.aliasToBean(beanClass));
	}

	// Builds the same distinct projection and bean transformer as the three-argument
	// transformResultListToBeanClass.
	public static <C> void transformResultListToDistinctBeanClass(Criteria criteria, Map<String, String> projections, Class<C> beanClass) {
		ProjectionList proList = Projections.projectionList();
		projections.entrySet().forEach(entry -> proList.add(Projections.property(entry.getKey()), entry.getValue()));
		criteria.setProjection(Projections.distinct(proList)).setResultTransformer(Transformers.aliasToBean(beanClass));
	}

	/**
	 * This method is used for fetching specific columns and transform in Bean class
	 * and prepares data in "List<beanClass>" form.
	 * 
	 * @param criteria
	 * @param projections
	 * @param beanClass
	 */
	public static <C> void transformResultListToBeanClass(Criteria criteria, Map<String, String> projections, Class<C> beanClass, ProjectionList proList) {
		// The caller's proList may already hold projections such as groupings or aggregates; the
		// mapped properties are appended after them and the whole list is made distinct.
		projections.entrySet().forEach(entry -> proList.add(Projections.property(entry.getKey()), entry.getValue()));
		criteria.setProjection(Projections.distinct(proList)).setResultTransformer(Transformers.aliasToBean(beanClass));
	}

	public static <C> void transformResultListToBeanClassWithoutDistinct(Criteria criteria, Map<String, String> projections, Class<C> beanClass,
			ProjectionList proList) {
		projections.entrySet().forEach(entry -> proList.add(Projections.property(entry.getKey()), entry.getValue()));
		// Without the distinct wrapper, duplicate projected rows stay in the result.
		criteria.setProjection(proList).setResultTransformer(Transformers.aliasToBean(beanClass));
	}

	/**
	 * This method is used for fetching specific columns of the table and prepares
	 * data in "List<Map<String, Object>>" form.
	 * 
	 * @param criteria
	 * @param projections
	 */

	public static void createProjection(Criteria criteria, Map<String, String> projections, ProjectionList proList) {
		// Appends to a caller-supplied list, like the bean-class overloads, then yields one
		// alias-keyed map per distinct row.
		projections.entrySet().forEach(entry -> proList.add(Projections.property(entry.getKey()), entry.getValue()));
		criteria.setProjection(Projections.distinct(proList)).setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
	}

	/**
	 * This method is used to get distinct projection.
	 * 
	 * @param criteria
	 * @param projections
	 */

	public static <C> void transformResultListToBeanClass(Criteria criteria, Map<String, String> projections, ProjectionList proList, Class<C> beanClass) {
		// Same work as the overload taking (criteria, projections, beanClass, proList), with the
		// last two parameters in swapped order.
		projections.entrySet().forEach(entry -> proList.add(Projections.property(entry.getKey()), entry.getValue()));
		criteria.setProjection(Projections.distinct(proList)).setResultTransformer(Transformers.aliasToBean(beanClass));
	}
	
	/**
	 * This method returns a new, empty projection map (property to alias).
	 */
	public static Map<String, String> getProjectionInstance() {
		return new HashMap<>();
	}

	// For each map in mapList1, a copy is made and the values of keysToBeSet are taken from the
	// first mapList2 map with an equal commonKey. A map with no match is kept as an unchanged
	// copy. The original map objects are never modified.
	public static void setOnBasisOfMapCommonKeyDisjointTableData(List<Map> mapList1, List<Map> mapList2, String commonKey, List<String> keysToBeSet) {
		List<Map> result = new ArrayList<>();

		for (Map map1 : mapList1) {
			Map temp = new HashMap<>();
			temp.putAll(map1);

			for (Map map2 : mapList2) {
				// Rows that lack the common key on either side are never matched.
				if ((map1.get(commonKey) == null) || (map2.get(commonKey) == null)) {
					continue;
				}
				// Keys are compared as strings, so a Long 5 and a String "5" match.
				String str1 = map1.get(commonKey).toString();
				String str2 = map2.get(commonKey).toString();

				if ((str1).equals(str2)) {
					// A key absent from the matched map2 is still put, with value null,
					// overwriting any value map1 had for it.
					keysToBeSet.forEach(key -> temp.put(key, map2.get(key)));
					break;
				}
			}
			result.add(temp);
		}

		// Clearing and refilling keeps the caller's list object while replacing its contents with
		// the merged copies.
		mapList1.clear();
		mapList1.addAll(result);
	}

	public static Integer[] toIntArray(String input) {
		// Tokens are neither trimmed nor skipped when empty, so "1, 2" or "" throws
		// NumberFormatException, while "4,7" gives {4, 7}.
		String[] strArray = input.split(",");
		Integer[] intArray = new Integer[strArray.length];

		for (int i = 0; i < strArray.length; i++) {
			intArray[i] = Integer.parseInt(strArray[i]);

		}
		return intArray;
	}

	public static Long[] toLongArray(String input) {
		// Same token rules as toIntArray, producing long values.
		String[] strArray = input.split(",");
		Long[] longArray = new Long[strArray.length];

		for (int i = 0; i < strArray.length; i++) {
			longArray[i] = Long.parseLong(strArray[i]);
		}
		return longArray;
	}

	public static String[] toStringArray(String input) {
		// String.split drops trailing empty strings, so "a,b," gives two elements while ",a" keeps
		// an empty first element.
		String[] strArray = input.split(",");
		String[] stringArray = new String[strArray.length];

		for (int i = 0; i < strArray.length; i++) {
			stringArray[i] = strArray[i];
		}
		return stringArray;
	}

	public static Long[] toLongArrayWithOutSpace(String input) {
		Set<Long> set = new LinkedHashSet<>();
		String[] strArray = input.split(",");

		for (String aStrArray : strArray) {
			// Empty tokens are skipped, and the LinkedHashSet drops repeats while keeping
			// first-seen order: "3,,1,3" gives {3, 1}. Tokens are not trimmed.
			if ((aStrArray == null) || StringUtils.isEmpty(aStrArray)) {
				continue;
			}
			set.add(Long.parseLong(aStrArray));
		}
		Long[] longArray = set.toArray(new Long[set.size()]);
		set = null;
		return longArray;
	}

	public static Long stringToLongConvertion(String str) {
		Long id = 0L;
		try {
			// Unparsable input, including null, prints the stack trace and yields 0, so a returned
			// 0 cannot be told apart from a failed parse.
			id = Long.parseLong(str);
		} catch (NumberFormatException n) {
			n.printStackTrace();
		}
		return id;
	}

	public static List<Long> transformNameValueModelToLongList(List<NameValueModel> nameValueModels) {
		List<Long> longList = new ArrayList<>();
		// One getId value per model, in list order.
		nameValueModels.forEach(nameValueModel -> longList.add(nameValueModel.getId()));
		return longList;
	}

	public static List<Long> StringConvertToListValues(String inputData) {
		List<Long> ids = new ArrayList<>();
		// Null input gives an empty list. Empty tokens are skipped, but other tokens are not
		// trimmed before parsing.
		if (inputData != null) {
			String[] idsStr = inputData.split(",");
			if (idsStr != null) {
				for (String s : idsStr) {
					if (StringUtils.isEmpty(s)) {
						continue;
					}
					Long id = Long.parseLong(s);
					ids.add(id);
				}
			}
		}

		return ids;

	}

	public static <T> T getCopyOfInstance(T element) {
		T newElement = null;

		try {
			// BeanUtils.cloneBean creates an instance through the no-argument constructor and
			// copies the readable properties, so property values that are objects are shared with
			// the source. Reflection failures are wrapped in an unchecked IllegalStateException.
			newElement = (T) BeanUtils.cloneBean(element);

		} catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException e) {
			throw new IllegalStateException("Unable to copy instance", e);
		}
		return newElement;
	}

	public static Double stringToDoubleConvertion(String str) {
		Double id = 0.0;
		try {
			// Same fallback as stringToLongConvertion: non-numeric text yields 0.0.
			id = Double.parseDouble(str);
		} catch (NumberFormatException n) {
			n.printStackTrace();
		}
		return id;
	}

	public static String getStringFromArray(List<Long> list) {

		// A null or empty list returns null rather than "()".
		if ((list == null) || (list.size() < 1)) {
			return null;
		}

		// Builds a parenthesised comma list: [3, 5, 7] gives "(3,5,7)".
		String s = "(" + list.get(0);

		for (int i = 1; i < list.size(); i++) {
			s = s + "," + list.get(i);
		}

		s = s + ")";

		return s;
	}

	public static Integer ageCalculator(Date dateOfBirth, Date tillDate) {
		Integer calculatedAge = 0;
		try {

			// Without a tillDate, the age is measured up to today in the default time zone.
			LocalDate now = new LocalDate();
			if (Objects.nonNull(tillDate)) {
				now = new LocalDate(tillDate);
			}

			if (Objects.nonNull(dateOfBirth)) {
				LocalDate birthdate = new LocalDate(dateOfBirth);
				// yearsBetween counts whole years only, so one day before the 20th birthday gives
				// 19. A null dateOfBirth leaves the result at 0, and any exception is printed and
				// also yields 0.
				Years age = Years.yearsBetween(birthdate, now);
				calculatedAge = age.getYears();
			}

		} catch (Exception n) {
			n.printStackTrace();
		}

		return calculatedAge;
	}

	public static Date stringToDateConvertion(String str) {
		// The formatter is lenient, so an out-of-range value such as month 13 rolls into the next
		// year instead of failing. Blank input or a parse failure returns null.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String inputDateFormat = str;
		Date outputDateFormat = null;
		if (org.apache.commons.lang.StringUtils.isNotBlank(inputDateFormat)) {
			try {
				outputDateFormat = formatter.parse(inputDateFormat);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return outputDateFormat;
	}

	public static Date convertStringToDate(String inputDateString, String inputDateFromat) throws ParseException {
		// The pattern comes from the caller; an invalid pattern throws IllegalArgumentException
		// from the constructor before any parsing.
		SimpleDateFormat userDateFormat = new SimpleDateFormat(inputDateFromat);
		return convertDateToYYYYMMDD(inputDateString, userDateFormat);
	}

	public static Date convertDateToYYYYMMDD(String inputDateFormat, SimpleDateFormat userDateFormat) throws ParseException {
		SimpleDateFormat myDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date outputDateFormat = null;
		// Both formatters are made strict, so input that does not fit the pattern exactly throws.
		// The caller's formatter also stays strict after the call.
		myDateFormat.setLenient(false);
		userDateFormat.setLenient(false);
		try {
			if ((inputDateFormat != null) && org.apache.commons.lang.StringUtils.isNotBlank(inputDateFormat)) {
				// Formatting to yyyy-MM-dd and parsing back drops the time of day, giving midnight
				// in the default time zone. Null or blank input returns null.
				String myDateInString = myDateFormat.format(userDateFormat.parse(inputDateFormat));
				outputDateFormat = myDateFormat.parse(myDateInString);
			}
			return outputDateFormat;
		} catch (ParseException e) {
			e.printStackTrace();
			// The exception is rethrown after printing, so callers must handle it.
			throw e;
		}
	}

	public static DataUpdateLogicModel dataUpdateLogic(List<Long> uiIds, List<Long> backEndIds) {

		DataUpdateLogicModel dataUpdateLogicModel = new DataUpdateLogicModel();
		List<Long> idsForCreate = new ArrayList<>();
		List<Long> idsForUpdate = new ArrayList<>();
		List<Long> idsForDelete = new ArrayList<>();
		List<Long> tempUIIds = new ArrayList<>();
		// tempUIIds keeps the original UI ids because both argument lists are changed in place: on
		// return, uiIds holds only the ids to create and backEndIds only the ids to delete.
		uiIds.forEach(tempUIIds::add);
		// Example: UI [1,2,3] with back end [2,3,4] gives create [1] (UI only), delete [4] (back
		// end only) and update [2,3] (in both lists).
		uiIds.removeAll(backEndIds);
		uiIds.forEach(idsForCreate::add);
		backEndIds.removeAll(tempUIIds);
		backEndIds.forEach(idsForDelete::add);
		tempUIIds.removeAll(idsForCreate);
		tempUIIds.forEach(idsForUpdate::add);
		dataUpdateLogicModel.setIdsForCreate(idsForCreate);
		dataUpdateLogicModel.setIdsForDelete(idsForDelete);
		dataUpdateLogicModel.setIdsForUpdate(idsForUpdate);

		return dataUpdateLogicModel;
	}



	public static Double getTwoPlaceDecimalValue(Double input) {
		// ".##" keeps at most two fraction digits using DecimalFormat's half-even rounding:
		// 3.14159 gives "3.14", which is parsed back to a Double. A null input or any other
		// failure returns 0.0.
		DecimalFormat df2 = new DecimalFormat(".##");
		Double output = 0.00;
		try {
			output = Double.parseDouble(df2.format(input));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return output;
	}

	public static String getShortMonthName(String mnth) {

		// Parsing a text month accepts both full and short names, so "January" and "Jan" both come
		// back as the short name for the default locale. Unparsable input returns null.
		SimpleDateFormat formatter = new SimpleDateFormat("MMM");
		String shortMonthName = null;
		try {
			Date date = formatter.parse(mnth);
			shortMonthName = formatter.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return shortMonthName;
	}
	
	public static StringBuilder replaceSpecialCharacter(String object1, String object2, String object3,Boolean timeApplicable) {
		StringBuilder sb = new StringBuilder();
		// Each segment is cleaned in this order: spaces become "_" and "&#%/" become "-"; then any
		// of "-+.^:," become "_"; then everything except ASCII letters, digits and "_" is removed
		// and the rest lower-cased. For example, "Class 10/A" gives "class_10_a".
		sb.append(object1.replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-").replace("/", "-").replaceAll("[-+.^:,]","_").replaceAll("[^\\w\\.]", "").toLowerCase() + "/");
		sb.append(object2.replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-").replace("/", "-").replaceAll("[-+.^:,]","_").replaceAll("[^\\w\\.]", "").toLowerCase() + "/");
		sb.append(object3.replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-").replace("/", "-").replaceAll("[-+.^:,]","_").replaceAll("[^\\w\\.]", "").toLowerCase());
		// A null timeApplicable counts as false. The DateUtil.formatDateWithTime timestamp gets
		// the same substitutions except the final removal step, and the segments are joined by "/"
		// with no trailing slash.
		if(timeApplicable != null && timeApplicable) {
			sb.append("/"+DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-").replace("/", "-").replaceAll("[-+.^:,]","_").toLowerCase());

		}
		return sb;
	}
	
	public static StringBuilder replaceSpecialCharacter(String object1, String object2,String object3,String object4, Boolean timeApplicable) {
		StringBuilder sb = new StringBuilder();
		sb.append(object1.replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-").replace("/", "-").replaceAll("[-+.^:,]","_").replaceAll("[^\\w\\.]", "").toLowerCase() + "/");
		sb.append(object2.replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-").replace("/", "-").replaceAll("[-+.^:,]","_").replaceAll("[^\\w\\.]", "").toLowerCase() + "/");
		// In this overload object3 may be null, and its segment is then left out; object1, object2
		// and object4 must be non-null.
		if(Objects.nonNull(object3)) {			
		sb.append(object3.replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-").replace("/", "-").replaceAll("[-+.^:,]","_").replaceAll("[^\\w\\.]", "").toLowerCase() + "/");
		}
		sb.append(object4.replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-").replace("/", "-").replaceAll("[-+.^:,]","_").replaceAll("[^\\w\\.]", "").toLowerCase());
		if(timeApplicable != null && timeApplicable) {
			sb.append("/"+DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-").replace("/", "-").replaceAll("[-+.^:,]","_").toLowerCase());

		}
		return sb;
	}
	

	// Returns a new list with the matching elements in iteration order; the source collection is
	// unchanged.
	public static <T> List<T> filter(Collection<T> target, Predicate<T> predicate) {
		List<T> result = new ArrayList<>();
		for (T element : target) {
			if (predicate.apply(element)) {
				result.add(element);
			}
		}

		return result;
	}
	
	/**
	 * Returns the difference between the two dates as years (and months unless
	 * onlyYears), written in numbers or in words.
	 * 
	 * @param dateOfBirth
	 * @param tillDate
	 */
	public static String dateDiffInStringWithNumberOrWords(Date dateOfBirth, Date tillDate, Boolean onlyYears, Boolean isNumbers) {
		StringBuilder calculatedAge = new StringBuilder();
		try {

			LocalDate now = new LocalDate();
			if (Objects.nonNull(tillDate)) {
				now = new LocalDate(tillDate);
			}

			if (Objects.nonNull(dateOfBirth)) {
				LocalDate birthdate = new LocalDate(dateOfBirth);
				Years years = Years.yearsBetween(birthdate, now);
				// monthsBetween counts all whole months, so the remainder modulo 12 gives the
				// months past the last full year: 29 months yields "2 Years 5 Months".
				Months months = Months.monthsBetween(birthdate, now);
				
				Integer ageInYears = years.getYears();
				Integer ageInMonths = months.getMonths();
				Integer monthsInYears = ageInMonths % 12;
				
				// isNumbers and onlyYears must be non-null. A null fails on unboxing, and the
				// catch below turns that into an empty result. A null dateOfBirth also returns "".
				if (isNumbers) {
					
					if (!onlyYears) {
						// Values of 0 or 1 use the singular form ("0 Year"). When onlyYears is
						// set, the text ends with a trailing space.
						if (ageInYears > 1) {
							calculatedAge.append(ageInYears + " Years ");
						} else {
							calculatedAge.append(ageInYears + " Year ");
						}
						
						if (monthsInYears > 1) {
							calculatedAge.append(monthsInYears + " Months");
						} else {
							calculatedAge.append(monthsInYears + " Month");
						}
					} else {
						if (ageInYears > 1) {
							calculatedAge.append(ageInYears + " Years ");
						} else {
							calculatedAge.append(ageInYears + " Year ");
						}
					}
					
					
				} else {
					if(!onlyYears) {
						if (ageInYears > 1) {
							// Same layout as the numeric branch, with each number spelled out by
							// EnglishNumbersToWords.convert.
							calculatedAge.append(EnglishNumbersToWords.convert(ageInYears) + " Years ");
						} else {
							calculatedAge.append(EnglishNumbersToWords.convert(ageInYears) + " Year ");
						}
						if (monthsInYears > 1) {
							calculatedAge.append(EnglishNumbersToWords.convert(monthsInYears) + " Months");
						} else {
							calculatedAge.append(EnglishNumbersToWords.convert(monthsInYears) + " Month");
						}
					} else {
						if (ageInYears > 1) {
							calculatedAge.append(EnglishNumbersToWords.convert(ageInYears) + " Years ");
						} else {
							calculatedAge.append(EnglishNumbersToWords.convert(ageInYears) + " Year ");
						}
					}
				}
				

			}

		} catch (Exception n) {
			n.printStackTrace();
		}

		return calculatedAge.toString();
	}
	
	public static Long[] toLongArray(Set<Long> ids) {

		  // Copies the values in the set's iteration order; parsing each value's toString gives
		  // back the same long.
		  Long[] arry = new Long[ids.size()];

		  int i = 0;

		  for (Long id : ids) {

		      arry[i] = Long.parseLong(id.toString());
		      i++;

		  }
		  
		  return arry;

		}
	
	public static String stringToTitleCase(String text) {
		// Underscores become spaces first. Each character after a space is title-cased and all
		// others are lower-cased, so "HELLO_WORLD" gives "Hello World".
		text = text.replace("_", " ");
		StringBuilder converted = new StringBuilder();

		boolean convertNext = true;
		for (char ch : text.toCharArray()) {
			if (Character.isSpaceChar(ch)) {
				convertNext = true;
			} else if (convertNext) {
				ch = Character.toTitleCase(ch);
				convertNext = false;
			} else {
				ch = Character.toLowerCase(ch);
			}
			converted.append(ch);
		}

		return converted.toString();
	}
	
	
	public static Date stringToDateConvertionDifferentFormat(String str) {
		// Same behaviour as stringToDateConvertion, but for day-first, slash-separated text.
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		String inputDateFormat = str;
		Date outputDateFormat = null;
		if (org.apache.commons.lang.StringUtils.isNotBlank(inputDateFormat)) {
			try {
				outputDateFormat = formatter.parse(inputDateFormat);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return outputDateFormat;
	}
	
	public static Date CurrentDate() {
		// Formatting now and parsing it back drops the time of day, giving midnight of the current
		// day in the default time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date today = new Date();
		String str = simpleDateFormat.format(today);
		Date date =  null;
		try {
			date = simpleDateFormat.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			date = null;
		}
		return date;
	}

    public static <T> List<List<T>> chunkList(List<T> list, int chunkSize) {
    	// A chunk size of zero or less gives an empty list.
    	if (chunkSize <= 0)
    	      return new ArrayList<>();
    	    List<List<T>> chunkList = new ArrayList<>(list.size() / chunkSize);
    	    for (int i = 0; i < list.size(); i += chunkSize) {
    	      // Each chunk is a subList view backed by the source list, so structural changes to
    	      // the source invalidate the chunks. For example, 5 elements in chunks of 2 give
    	      // [0,2), [2,4) and [4,5).
    	      chunkList.add(list.subList(i, i + chunkSize >= list.size() ? list.size() : i + chunkSize));
    	    }
    	    return chunkList;
    }
    
    public static int countChar(String str, char c) {
        int count = 0;
        // A null string counts as zero occurrences.
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) == c)
                    count++;
            }
        }
        return count;
    }
    
    public static String[] getGoogleCalendarRecurence(String days, Long endDateTime, String endDate) {

		String until = null;
		// The UNTIL value uses the RFC 5545 UTC date-time form, so the millisecond end time is
		// formatted in UTC.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		// endDate takes precedence and is expected as dashed year-month-day; its digits followed
		// by "T000000Z" mark midnight UTC. When endDate is null, endDateTime must be non-null.
		if (endDate == null) {
			Date untilDateTime = new Date(endDateTime);
			until = sdf.format(untilDateTime);
		} else {
			until = endDate.replace("-", "") + "T000000Z";
		}
		String[] daysArray = toStringArray(days);
		String recurence = "";
		// Exactly seven day tokens mean every day, so a daily rule without BYDAY is produced. The
		// count is of tokens, not of distinct days.
		if (daysArray.length == 7) {
			recurence = "RRULE:FREQ=DAILY;UNTIL=" + until;
		} else {
			recurence = "RRULE:FREQ=WEEKLY;UNTIL=" + until + ";BYDAY=";
			// Otherwise each code is mapped through GoogleCalendarByDayEnum.fromCodeName, and the
			// results are joined with commas after BYDAY=.
			for (int i = 0; i < daysArray.length; i++) {
				if (i == 0) {
					recurence += GoogleCalendarByDayEnum.fromCodeName(daysArray[i]);
				} else {
					recurence += ("," + GoogleCalendarByDayEnum.fromCodeName(daysArray[i]));
				}
			}
		}
		// The single rule string is returned wrapped in an array.
		return new String[] { recurence };

	}
    
    // The start is moved forward to the first day whose full upper-case English weekday name
    // is listed in days. The start day itself counts, and at most seven days are
    // tried. If none match, the model is left unchanged.
    public static void setGoogleCalendarDates(String days, GoogleCalendarModel googleCalendarModel) {
		// Day tokens are compared as they are, without trimming.
		List<String> daysArray = Arrays.asList(toStringArray(days));
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
		Calendar calendar = Calendar.getInstance();
		String eventStartDateDay = null;

		if (googleCalendarModel.getStartDate() != null) {
			// getStartDate is split on "-" into year, month and day; Calendar months start at 0,
			// hence the minus one. The time of day stays at the current time, but only the date is
			// formatted.
			String[] date = googleCalendarModel.getStartDate().split("-");
			calendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
			eventStartDateDay = sdf.format(calendar.getTime()).toUpperCase();
			for (int i = 1; i <= 7; i++) {
				if (daysArray.contains(eventStartDateDay)) {
					String startDate = DateUtil.formatDate(calendar.getTime());
					googleCalendarModel.setStartDate(startDate);
					// The end date is set equal to the moved start date.
					googleCalendarModel.setEndDate(startDate);
					break;
				} else {
					calendar.add(Calendar.DAY_OF_MONTH, 1);
					eventStartDateDay = sdf.format(calendar.getTime()).toUpperCase();
				}

			}
		} else {
			// With no date string set, getStartDateTime must be non-null and is read as epoch
			// milliseconds.
			calendar.setTimeInMillis(googleCalendarModel.getStartDateTime());
			eventStartDateDay = sdf.format(calendar.getTime()).toUpperCase();
			for (int i = 1; i <= 7; i++) {
				if (daysArray.contains(eventStartDateDay)) {
					googleCalendarModel.setStartDateTime(calendar.getTimeInMillis());
					Calendar endDateTimeCalendar = Calendar.getInstance();
					endDateTimeCalendar.setTimeInMillis(googleCalendarModel.getEndDateTime());
					// The end keeps its own time of day but moves onto the matched start's year,
					// month and day.
					endDateTimeCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH));
					googleCalendarModel.setEndDateTime(endDateTimeCalendar.getTimeInMillis());
					break;
				} else {
					calendar.add(Calendar.DAY_OF_MONTH, 1);
					eventStartDateDay = sdf.format(calendar.getTime()).toUpperCase();
				}
			}
		}

	}
    
    public static byte[] decodeBase64String(String value){
    	// String.getBytes uses the platform default charset, and the Spring Security Base64 codec
    	// decodes those bytes.
    	return Base64.decode(value.getBytes());
    }
    
    public static <T> Set<T> findDuplicateBySetAdd(List<T> list) {
		// concurrent set, since it is filled from a parallel stream
		final Set<T> items = ConcurrentHashMap.newKeySet();
		// Set.add returns false for an element already seen, so each value occurring more than
		// once appears once in the result: [1,2,1,1] gives {1}. The concurrent set rejects null
		// elements.
		return list.parallelStream().filter(n -> !items.add(n)) 
                .collect(Collectors.toSet());

	}
    
    public static List<Long> convertStringToListLongJava8(String input) {

		// Tokens are neither trimmed nor skipped when empty, so "1,,2" throws
		// NumberFormatException.
		return Arrays.asList(input.split(",")).stream().map(s -> Long.parseLong(s))
				.collect(Collectors.toList());

	}
    
	public static String encryptData(Long data) {

		byte[] bytesEncoded = null;

		try {

			bytesEncoded = RSAAlgorithmUtil.encrypt(data.toString());
		}

		catch (InvalidKeyException | InvalidKeySpecException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException | NoSuchAlgorithmException exception) {
			// Any of the listed crypto failures becomes an AcademiaApplicationException with
			// VALIDATION_EXCEPTION.
			throw new AcademiaApplicationException("Document Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// The bytes are turned into text with the default charset, and each "/" becomes "_";
		// decryptData turns it back.
		return new String(bytesEncoded).replace("/", "_");
	}
	
	 public static Long decryptData(String data) {

	        if (data != null) {
	        	// Spaces become "+" and "_" becomes "/" before decrypting. The decrypted text must
	        	// be a decimal number for Long.valueOf, and null input returns null.
	        	data = data.replace(" ", "+").replace("_", "/");
	            return Long.valueOf(RSAAlgorithmUtil.decrypt(data.getBytes()));

	        }
	        return null;
	    }
	
	public static String printCurrencyFormat(double currencyAmount, String outputCurrency) {
		Locale locale;
		// NumberFormat.getInstance gives a plain number format, so only the locale's grouping and
		// decimal marks apply and no currency symbol is added. For example, 1234.5 gives "1.234,5"
		// for "Euros" and "1,234.5" for "Dollars". Unknown names fall back to en-US, and a null
		// name throws.
		if (outputCurrency.equals("Yen")) {
			locale = new Locale("ja", "JP");
		} else if (outputCurrency.equals("Euros")) {
			locale = new Locale("de", "DE");
		} else if (outputCurrency.equals("Dollars")) {
			locale = new Locale("en", "US");
		} else {
			locale = new Locale("en", "US");
		}
		NumberFormat nf = NumberFormat.getInstance(locale);
		return nf.format(currencyAmount);
	}

	
	public static String encryptURI(String uri) {

		byte[] bytesEncoded = null;

		try {

			// Same steps as encryptData, applied to the URI text.
			bytesEncoded = RSAAlgorithmUtil.encrypt(uri.toString());
		}

		catch (InvalidKeyException | InvalidKeySpecException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException | NoSuchAlgorithmException exception) {
			throw new AcademiaApplicationException("Document Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		return new String(bytesEncoded).replace("/", "_");
	}
	
	 public static String decryptURI(String uri) {

	        if (uri != null) {
	        	// Mirrors decryptData but returns the decrypted text as it is.
	        	uri = uri.replace(" ", "+").replace("_", "/");
	            return RSAAlgorithmUtil.decrypt(uri.getBytes());

	        }
	        return null;
	    }
	 
	 public static List<Long> stringToLongList(String ids) {
		// Null or blank input gives a new, mutable empty list. Otherwise the Arrays.asList result
		// is fixed-size, and toLongArray's untrimmed token rules apply.
		if (Objects.nonNull(ids) && !org.apache.commons.lang.StringUtils.isEmpty(org.apache.commons.lang.StringUtils.trim(ids))) {
			return Arrays.asList(toLongArray(ids));
		}
		return new ArrayList<>();
	}
	 
	 
	 public static List<Long> parseLongListWithNull(String ids) {
		    // Differs from stringToLongList only in returning null for null or blank input.
		    if (ids == null || org.apache.commons.lang.StringUtils.isEmpty(org.apache.commons.lang.StringUtils.trim(ids))) {
		        return null;
		    }
		    return Arrays.asList(toLongArray(ids));
		}
	
	 public static  Set<Long> stringToLongSet(String stringIds) {
		 Set<Long> longSet = new HashSet<>();
		 // Tokens are trimmed. Empty ones are skipped, non-numeric ones are printed and skipped,
		 // and repeats collapse: "1, 2,x,2" gives {1, 2}. A null string throws.
		 Arrays.stream(stringIds.split(","))
	      .map(String::trim)
	      .forEach(s -> {
	          try {
	              if (!s.isEmpty()) {
	            	  longSet.add(Long.parseLong(s));
	              }
	          } catch (NumberFormatException e) {
	              System.out.println("Invalid number skipped: " + s);
	          }
	      });

		return longSet;
	}
	 
	 public static void populatePaginationCriteriaForQuery(DataListCriteria dataListCriteria, StringBuilder criteria) {
		 if (dataListCriteria == null) {
			 return;
		 }
		 // Appends the two-argument LIMIT form: page 3 with 20 per page gives "LIMIT 40, 20 ". It
		 // must follow any WHERE or ORDER BY already in the builder, and sorters are not applied
		 // here.
		 if (!dataListCriteria.getRecordPerPage().equals(-1L)) {
			 Long offset = (dataListCriteria.getPageNo() - 1L) * dataListCriteria.getRecordPerPage();
			 Long recordPerPage = dataListCriteria.getRecordPerPage();
			 criteria.append("LIMIT " + offset + ", " + recordPerPage + " ");
		 }
	 }
	
}
