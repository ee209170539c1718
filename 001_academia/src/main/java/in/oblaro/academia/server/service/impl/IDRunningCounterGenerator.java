/*
 * Draws counter values through IdDefinitionRedisCounterUtil and formats them for the ID
 * generators. fetchFormatedNewCounterValue calls fetchNewCounterValue and left-pads the result
 * with zeros. Students synced with applications are the exception: they get their application
 * running number instead. Counters are keyed by prefix and definition id. For dynamic prefixes,
 * fetchNewCounterValue decodes the gender-position marker, strips it for the counter key and also
 * calls the counter of the opposite gender's prefix.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.IdFormatType;
import in.oblaro.academia.server.dao.IdDefinitionDAO;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.IdFormat;
import in.oblaro.academia.server.entity.IdFormatDynamic;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.util.IdDefinitionRedisCounterUtil;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
* @Description :	A service for generating RUNNING NUMBER IDs.
 **/
@Service("idRunningCounterGenerator")
public class IDRunningCounterGenerator {

	@Autowired
	private IdDefinitionRedisCounterUtil idDefinitionRedisCounterUtil;

	@Autowired
	private IdDefinitionDAO idDefinitionDAO;

	IDRunningCounterGenerator() {

	}

	/**
	 * Returns the next counter value, taken from the Redis counters
	 * 
	 * @param idCounterPrefix
	 * @param idDefinitionId
	 * @param startFrom
	 * @param idDefinitionTemp
	 * @param object
	 * @return
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long fetchNewCounterValue(String idCounterPrefix, Long idDefinitionId, Long startFrom,IdDefinition idDefinitionTemp, Object object) {

		// The bill_header branch keeps these as passed; the else branch replaces them with the
		// marker-free prefix.
		Long nextCounter=startFrom;
		String idCounterPrefixFOrNext = idCounterPrefix;
		String dynamicIdPrefixNew=idCounterPrefix;
		if(idDefinitionTemp.getIdEntitySetting().getTableName().equals("bill_header")){
			// idDefinationIds is the list of counter keys of all IdDefinitions of the type BILL_HEADER
			List<String> idDefinationIds=idDefinitionDAO.findIdsByTableName("bill_header").stream().map(id -> buildKey(idCounterPrefix, id)).collect(Collectors.toList());
			// Each bill_header definition's key for this prefix is collected, e.g. prefix "AB" and
			// ids 3 and 5 give "AB-3" and "AB-5". The util call takes this list with this
			// definition's own key and its result becomes the counter. The marker is not stripped
			// in this branch.
			nextCounter= idDefinitionRedisCounterUtil.incrementMaxValueKeyAndUpdateAnother(idDefinationIds,buildKey(idCounterPrefix, idDefinitionId),idCounterPrefix,idDefinitionId, startFrom);
		}else{
			if(idDefinitionTemp!=null&&idDefinitionTemp.getIdFormatType().equals(IdFormatType.DYNAMIC)){
				dynamicIdPrefixNew = idCounterPrefix;
				Set<IdFormat> idFormats =idDefinitionTemp.getIdFormats();
				for (IdFormat idFormat : idFormats) {
					if (idFormat instanceof IdFormatDynamic
							&& ((IdFormatDynamic) idFormat).getResultKey().equalsIgnoreCase("persons_gender")) {
						// Same stripping as in the dynamic generator: last digit d means the
						// marker is d+1 characters long.
						int digit = Integer
								.parseInt(String.valueOf(dynamicIdPrefixNew.charAt(dynamicIdPrefixNew.length() - 1)));

						dynamicIdPrefixNew = dynamicIdPrefixNew.substring(0,
								dynamicIdPrefixNew.length() - (digit + 1));

					}
				}

			}
			nextCounter = idDefinitionRedisCounterUtil.nextCounter(dynamicIdPrefixNew, idDefinitionId, startFrom);//next max value which needs to be incremented for idFormat
			idCounterPrefixFOrNext = dynamicIdPrefixNew; // idCounterPrefixFOrNext is used as counter id in case of studentId sync with application.
		}
			if(idDefinitionTemp!=null && idDefinitionTemp.getIdFormatType().equals(IdFormatType.DYNAMIC)) {
				Set<IdFormat> idFormats = idDefinitionTemp.getIdFormats();
					for (IdFormat idFormat : idFormats) {
						if (idFormat instanceof IdFormatDynamic&& ((IdFormatDynamic) idFormat).getResultKey().equalsIgnoreCase("Persons_gender")) {

								// The marker is decoded: for "AB0121" d is 1 and index is read
								// from "2". The two characters at index 2, "01", are the gender
								// id. The opposite prefix "AB02" is built, and nextCounter is
								// called for it with the value just drawn as its start; the return
								// replaces nextCounter.
								int digit = Integer.parseInt(String.valueOf(idCounterPrefix.charAt(idCounterPrefix.length() - 1)));
								int index = Integer.parseInt(String.valueOf(idCounterPrefix.substring(idCounterPrefix.length() - (digit + 1),idCounterPrefix.length() - 1)));

								dynamicIdPrefixNew = idCounterPrefix.substring(0,idCounterPrefix.length() - (digit + 1));
								String idCounterPrefixForGender = dynamicIdPrefixNew;
								String genderId = dynamicIdPrefixNew.substring(index, index + 2);
								if (genderId.equals("01")) {

									// When the gender id is not at the end, the characters after
									// it are kept; the else branch covers an id that ends the
									// prefix.
									if (index + 2 < dynamicIdPrefixNew.length()) {
										idCounterPrefixForGender = dynamicIdPrefixNew.substring(0, index) + "02"	+ dynamicIdPrefixNew.substring(index + 2, dynamicIdPrefixNew.length());
									} else {
										idCounterPrefixForGender = dynamicIdPrefixNew.substring(0, index) + "02";

									}
								} else if (genderId.equals("02")) {
									if (index + 2 < dynamicIdPrefixNew.length()) {
										idCounterPrefixForGender = dynamicIdPrefixNew.substring(0, index) + "01"	+ dynamicIdPrefixNew.substring(index + 2, dynamicIdPrefixNew.length());
									} else {
										idCounterPrefixForGender = dynamicIdPrefixNew.substring(0, index) + "01";
									}
								}
								nextCounter = idDefinitionRedisCounterUtil.nextCounter(idCounterPrefixForGender, idDefinitionId, nextCounter);
							}
						}
						// The counter is compared with the student's application running number
						// stripped of leading zeros. If the counter is smaller, nextCounter is
						// called again with that number as start; otherwise safeDecrement by 1
						// runs on the same key.
						if (object != null && idDefinitionTemp.getIdEntitySetting().getTableName().equalsIgnoreCase("students")
								&& idDefinitionTemp.getIsSyncWithApplication()) {
							Student student = (Student) object;
							String number = removeZero(student.getApplicationCodeRunningNumber());
							Long studentNumber =  Long.parseLong(number);
							if(nextCounter.compareTo(studentNumber)<0) {
								nextCounter = idDefinitionRedisCounterUtil.nextCounter(idCounterPrefixFOrNext, idDefinitionId,studentNumber);
							} else {
								nextCounter = idDefinitionRedisCounterUtil.safeDecrement(idCounterPrefixFOrNext, idDefinitionId, 1L);
							}
						}
			}
		return nextCounter;
	}

	/**
	 * Returns the Unique and Left Padded ID, which is fetched and formatted
	 * 
	 * @param idCounterPrefix
	 * @param idDefinitionId
	 * @param startFrom
	 * @param numberOfDigit
	 * @param idDefinition
	 * @param object
	 * @return
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String fetchFormatedNewCounterValue(String idCounterPrefix, Long idDefinitionId, Long startFrom,
			Integer numberOfDigit,IdDefinition idDefinition,Object object) {
		String id=null;

				Long counterValue = fetchNewCounterValue(idCounterPrefix, idDefinitionId, startFrom,idDefinition,object);
				// For synced students the counter is still drawn, but the ID is the student's
				// application running number, unpadded; otherwise e.g. 42 with 5 digits gives
				// "00042". A null counter gives null and a null numberOfDigit leaves the number
				// unpadded.
				if(counterValue!=null&&idDefinition.getIdEntitySetting().getTableName().equalsIgnoreCase("students")&&idDefinition.getIsSyncWithApplication())
				{
					Student student=(Student)object;
					id=student.getApplicationCodeRunningNumber();

				}else {
				if (counterValue != null) {
					id = "" + counterValue;
					if (numberOfDigit != null) {
						id = StringUtils.leftPad(id, numberOfDigit, "0");
					}

				}
			}

			return id;

	}

	// to remove leading zeros of student id
	public static String removeZero(String str) {
		// Count leading zeros
		// to remove student running number leading zeros to compare them with
		// maxCounter in redis
		int i = 0;
		// i stops at the first non-zero character, so "000120" becomes "120"; an all-zero or empty
		// string becomes empty.
		while (i < str.length() && str.charAt(i) == '0')
			i++;

		StringBuffer sb = new StringBuffer(str);

		// Replace 0 or more zeros
		// with empty stirng
		sb.replace(0, i, "");

		return sb.toString();
	}

	/**
	 * Key used for bill_header counters, e.g. "AB" and 7 give "AB-7".
	 */
	private String buildKey(final String prefix, final Long idDefId) {
		return prefix + "-" + idDefId;
	}


}
