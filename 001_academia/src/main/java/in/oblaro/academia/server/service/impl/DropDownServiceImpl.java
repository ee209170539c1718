/*
 * Service for the configurable lookup rows (type, name, value, sequence) that the application
 * reads. Most methods open or join a read-only transaction and return the DAO's result unchanged.
 * A few reshape it: three methods order a type's rows by sequence and then by value,
 * findAllDropDownNames groups rows by type into name-value lists, and others turn a stored string
 * into a date, a flag or a number. Several results are held in the 'standardMaster' and
 * 'standardMaster_dropdown' caches, keyed by type or a fixed name, so later calls with the same
 * key skip the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.service.DropDownService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("dropDownService")
public class DropDownServiceImpl extends GenericServiceImpl<DropDown> implements DropDownService {

	@Autowired
	private DropDownDAO dropDownDAO;

	@Autowired
	private Mapper mapper;

	DropDownServiceImpl() 
	{

	}

	@Override
	@Qualifier("dropDownDAO")
	public GenericDAO<DropDown, Long> getBaseDAO() 
	{
		// Supplies the autowired DAO to the inherited GenericServiceImpl operations.
		return dropDownDAO;
	}

	/**
	 * Cached in 'standardMaster' under the type itself, so a second call for the same type returns
	 * the stored list without querying or re-sorting.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Cacheable(value = "standardMaster", key = "#type")
	public List<DropDown> getDropDownListByType(String type) 
	{
		List<DropDown> list = dropDownDAO.getDropDownListByType(type);
		// Values are compared with String.compareTo, so ordering is lexicographic and
		// case-sensitive: '10' sorts before '9', and 'Zebra' before 'apple'.
		Comparator<DropDown> sortComparator = new Comparator<DropDown>()
		{
			
			public int compare(DropDown o1,DropDown o2)
			{
				if(o1==null || o2==null) return 0;
				return o1.getValue().compareTo(o2.getValue());
			}
			
		};
		List<DropDown> list1=new ArrayList<DropDown>();
		List<DropDown> list2=new ArrayList<DropDown>();		
		// Rows with any non-zero sequence, negative included, stay in DAO order in list1, while
		// rows whose sequence is null or 0 go to list2. Example: DAO order [seq 2, seq null value
		// B, seq 1, seq 0 value A] gives [seq 2, seq 1, A, B].
		for(DropDown dropDown:list)
		{
			if(dropDown.getSequence()==null || dropDown.getSequence()==0)
			{
				list2.add(dropDown);
			}
			else
			{
				list1.add(dropDown);
			}	
		}
		// The unsequenced rows are sorted and appended after the sequenced ones. The sequenced
		// part of list1 is never re-sorted by sequence number.
		if(CollectionUtils.isNotEmpty(list2))
		{
		Collections.sort(list2,sortComparator);
		list1.addAll(list2);
		}
		return list1;
	}

	/**
	 * Overrides the inherited findAll only to cache the full list in 'standardMaster' under the
	 * fixed key 'drop_down'.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Cacheable(value = "standardMaster", key = "'drop_down'")
	public List<DropDown> findAll() 
	{
		return super.findAll();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDropDown> getMobileAppInfo()
	{
		return dropDownDAO.getMobileAppInfo();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DropDown findInsuranceTypeByNameValue(String insuredBy, String type) 
	{
		return dropDownDAO.findInsuranceTypeByNameValue(insuredBy, type);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, WSDropDown> getNSFASDetails(List<String> type) 
	{
		// The map is keyed by each row's type. populateMap puts entries in list order, so a later
		// row with the same type replaces an earlier one.
		Map<String, WSDropDown> map = new HashMap<String, WSDropDown>();
		MapUtils.populateMap(map, dropDownDAO.getNSFASDetails(type), wsDropDown -> wsDropDown.getType());
		return map;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DropDown getByTypeAndSequence(Long id, String type, Integer sequence) 
	{
		// The id, type and sequence go to the DAO together, and any handling of null arguments is
		// decided there.
		return dropDownDAO.getByTypeAndSequence(id, type, sequence);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DropDown findByName(String name) 
	{
		return dropDownDAO.findByName(name);
	}

	/**
	 * Groups rows by type and keeps DAO order within each group. Rows with a null type are left
	 * out. Cached under 'drop_down_names' in "standardMaster".
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Cacheable(value = "standardMaster", key = "'drop_down_names'")
	public Map<String, List<WSNameValue>> findAllDropDownNames() {
		// Because this is a HashMap, the order of types in the result is not defined.
		Map<String, List<WSNameValue>> map = new HashMap<>();
		dropDownDAO.findAllDropDownNames().forEach(dropDown -> {
			if (dropDown.getType() != null) {
				if (map.containsKey(dropDown.getType())) {
					map.get(dropDown.getType()).add(convertDropDown(dropDown));
				} else {
					List<WSNameValue> wsNameValueList = new ArrayList<>();
					wsNameValueList.add(convertDropDown(dropDown));
					map.put(dropDown.getType(), wsNameValueList);
				}
			}
		});

		return map;
	}

	/**
	 * Maps the row with the Dozer mapper, then sets the other-language display text when the row
	 * has one. A null leaves whatever the mapper produced.
	 */
	private WSNameValue convertDropDown(DropDown dropDown) {
		WSNameValue wsNameValue = mapper.map(dropDown, WSNameValue.class);
		if (dropDown.getValueInOtherLanguage() != null) {
			wsNameValue.setDisplayOtherLanguage(dropDown.getValueInOtherLanguage());
		}
		return wsNameValue;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DropDown getByTypeAndName(String type, String name) {

		return dropDownDAO.getByTypeAndName(type, name);
	}

	/**
	 * Runs the same DAO query as getNSFASDetails but returns the list as is, so rows sharing a
	 * type are all kept.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDropDown> getLanguages(List<String> type) {
		return dropDownDAO.getNSFASDetails(type);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DropDown getByTypeAndValue(String type, String value) {
		return dropDownDAO.getByTypeAndValue(type, value);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSDropDown getRefundRuleDate() {
		// When no row or no value is found, the result is an empty WSDropDown rather than null.
		DropDown dropDown = dropDownDAO.getRefundRuleDate();
		WSDropDown wsDropDown = new WSDropDown();
		if (dropDown != null && dropDown.getValue() != null) {
		// The value is parsed with the pattern dd/MM/yyyy, day before month. On a ParseException
		// the stack trace is printed and the date stays null, while id, name and type are still
		// copied.
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		Date date = null;
		try {
			date = formatter.parse(dropDown.getValue());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		wsDropDown.setId(dropDown.getId());
		wsDropDown.setName(dropDown.getName());
		wsDropDown.setType(dropDown.getType());
		wsDropDown.setDate(date);
		}
		return wsDropDown;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDropDown> getHostelOptInInfo() {
		return dropDownDAO.getHostelOptInInfo();
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDropDown> getPostPoetSummarizationJobDate() {
		return dropDownDAO.getPostPoetSummarizationJobDate();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDropDown> getQuotationAdditionalInformationSAList() {
		return dropDownDAO.getQuotationAdditionalInformationSAList();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDropDown> getQuotationAdditionalInformationInternationalList() {
		return dropDownDAO.getQuotationAdditionalInformationInternationalList();
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DropDown findByValue(String value) {
		
		return dropDownDAO.findByValue(value);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isSQSEventIsEnabled() {
		Boolean flag=false;
		// Reads the row of type 'isForSunshine' whose name is 'true'. The flag is true only when
		// that row's value equals 'true' ignoring case, so a missing row, a null value or any
		// other text gives false.
		DropDown dropDown=dropDownDAO.getByTypeAndName("isForSunshine", "true");
		if(dropDown!=null && dropDown.getValue()!=null && !"".equals(dropDown.getValue()) && dropDown.getValue().equalsIgnoreCase("true"))
		{
			flag=true;
		}
		return flag;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public Long getValueToBeUpdated(String ddName) {
		// Scans the 'Eligibility Recommendation' rows in DAO order and returns the id of the first
		// one whose name matches ddName ignoring case, or null if none does. It calls the DAO
		// directly, so neither the cache nor the sorting of getDropDownListByType applies.
		List<DropDown> ddList = this.dropDownDAO.getDropDownListByType("Eligibility Recommendation");
		for (DropDown dd : ddList) {
			if(dd.getName().equalsIgnoreCase(ddName)) {
				return dd.getId();
			}
		}
		return null;
	}

	/**
	 * Returns the raw rows behind findAllDropDownNames, without grouping or caching.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DropDown> findAllDropDownName() {
		return dropDownDAO.findAllDropDownNames();
	}

	/**
	 * Uses the same ordering as getDropDownListByType: sequenced rows first in DAO order, then the
	 * rest by value. It is not cached, so every call reads the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DropDown> getDropDownList(String type) 
	{
		List<DropDown> list = dropDownDAO.getDropDownListByType(type);
		Comparator<DropDown> sortComparator = new Comparator<DropDown>()
		{
			
			public int compare(DropDown o1,DropDown o2)
			{
				if(o1==null || o2==null) return 0;
				return o1.getValue().compareTo(o2.getValue());
			}
			
		};
		List<DropDown> list1=new ArrayList<DropDown>();
		List<DropDown> list2=new ArrayList<DropDown>();		
		for(DropDown dropDown:list)
		{
			if(dropDown.getSequence()==null || dropDown.getSequence()==0)
			{
				list2.add(dropDown);
			}
			else
			{
				list1.add(dropDown);
			}	
		}
		if(CollectionUtils.isNotEmpty(list2))
		{
		Collections.sort(list2,sortComparator);
		list1.addAll(list2);
		}
		return list1;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DropDown getByTypeForOUM(String type) {
		return dropDownDAO.getByTypeForOUM(type);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DropDown getByTypeForRemark(String type) {
		return dropDownDAO.getByTypeForRemark(type);
	}
	
	/**
	 * A third copy of that ordering, also uncached.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DropDown> getDropDownValueListByType(String type) {
		List<DropDown> list = dropDownDAO.getDropDownListByType(type);
		Comparator<DropDown> sortComparator = new Comparator<DropDown>() {

			public int compare(DropDown o1, DropDown o2) {
				if (o1 == null || o2 == null)
					return 0;
				return o1.getValue().compareTo(o2.getValue());
			}

		};
		List<DropDown> list1 = new ArrayList<DropDown>();
		List<DropDown> list2 = new ArrayList<DropDown>();
		for (DropDown dropDown : list) {
			if (dropDown.getSequence() == null || dropDown.getSequence() == 0) {
				list2.add(dropDown);
			} else {
				list1.add(dropDown);
			}
		}
		if (CollectionUtils.isNotEmpty(list2)) {
			Collections.sort(list2, sortComparator);
			list1.addAll(list2);
		}
		return list1;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Float getPercentageByType(String type) {
		
		return dropDownDAO.getPercentageByType(type);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	
	public List<WSDropDown> getCustomizedloginPage() {
		
		return dropDownDAO.getCustomizedloginPage();
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDropDown> getSoaSponsorTemplateSetup() {
		return dropDownDAO.getSoaSponsorTemplateSetup();
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDropDown> getLogInPageURLDetails(String type) {
		return dropDownDAO.getLogInPageURLDetails(type);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DropDown getQuickCommentReadTime() {
		return dropDownDAO.getQuickCommentReadTime();
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDropDown> getAutoSelectAllLevelValue() {
		return dropDownDAO.getAutoSelectAllLevelValue();
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DropDown getValDetailByType(String string) {
		return dropDownDAO.getValDetailByType(string);
	}

	@Override
	public Long getTermsAndConditionsAcceptanceDays() {
		// Returns the stored text as a number of days, or -1 when the DAO gives null or an empty
		// string. Text that is not a whole number makes Long.parseLong throw
		// NumberFormatException.
		String value = this.dropDownDAO.getTermsAndConditionsAcceptanceDays();
		if (value != null && !value.isEmpty()){
			return Long.parseLong(value);
		}
		return -1L;
	}


	/**
	 * Cached in "standardMaster_dropdown". Each type gets its own key; for example, "Gender" maps to
	 * drop_down_Gender.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Cacheable(cacheNames = "standardMaster_dropdown", key = "'drop_down_' + #type" )
	public List<WSDropDown> findDropDownByType(String type) {
		return dropDownDAO.findDropDownListByType(type);
	}
}
