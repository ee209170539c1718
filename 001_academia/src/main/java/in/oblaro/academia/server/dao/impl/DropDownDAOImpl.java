/*
 * Reads DropDown rows, which are keyed by type, name, value and sequence, through Hibernate
 * Criteria queries on the entity class. Each method starts from getCriteria and adds equality or
 * IN filters, mostly on type. It then either returns whole entities or projects id, name, type,
 * value and sometimes valueInOtherLanguage, sequence and description into WSDropDown beans through
 * aliasToBean. Single-row lookups call uniqueResult, most of them capped with setMaxResults(1),
 * and list lookups call criteria.list() or the inherited executeCriteria. Calls share no state
 * apart from the two type constants.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.entity.DropDown;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository ("dropDownDAO")
public class DropDownDAOImpl extends GenericDAOImpl<DropDown, Long> implements DropDownDAO {

	// Type value matched by getCustomizedloginPage.
	private static final String CUSTOMIZED_LOGIN_PAGE = "Customized login page";
	// Type value matched by getSoaSponsorTemplateSetup.
	private static final String SOA_SPONSOR_TEMPLATE_SETUP = "SOA_Sponsor_Template_Mapping";

	public DropDownDAOImpl() {
		super(DropDown.class);
	}

	/**
	 * This method return the dropdown list by their type.
	 *
	 * @param type
	 * @return the DropDown list from Type
	 */
	@Override
	public List<DropDown> getDropDownListByType(String type) {
		Criteria criteria = getCriteria(DropDown.class);
		criteria.add(Restrictions.eq("type", type));
		// Rows are ordered by sequence first and value only breaks ties, so two rows with sequence
		// 1 and values "B" and "A" come back as "A", "B".
		criteria.addOrder(Order.asc("sequence"));
		criteria.addOrder(Order.asc("value"));
		return criteria.list();
	}

	@Override
	public List<WSDropDown> getMobileAppInfo() {
		Criteria criteria = getCriteria(DropDown.class);

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("name"), "name");
		projectionList.add(Projections.property("type"), "type");
		projectionList.add(Projections.property("value"), "value");
		// Both type comparisons ignore case, so a row typed "android app" or "IOS APP" is returned
		// too, and any other type is excluded.
		criteria.add(Restrictions.or(Restrictions.eq("type", "Android App").ignoreCase(),
				Restrictions.eq("type", "IOS App").ignoreCase()));
		criteria.setProjection(projectionList);

		// aliasToBean sets each projected column through the WSDropDown property named by its
		// alias, so every alias above must match a property of that bean.
		criteria.setResultTransformer(Transformers.aliasToBean(WSDropDown.class));
		return criteria.list();
	}

	/**
	 * Retrieves an insurance type by value and type.
	 */
	@Override
	public DropDown findInsuranceTypeByNameValue(String insuredBy, String type) {
		Criteria criteria = getCriteria(DropDown.class);
		// Value and type are filtered together. When insuredBy is null or empty, no row is looked
		// up and null is returned.
		if(null != insuredBy && !insuredBy.isEmpty()){
			criteria.add(Restrictions.eq("value", insuredBy));
			criteria.add(Restrictions.eq("type", type));
		} else {
			return null;
		}
		// uniqueResult expects at most one row for the pair, and Hibernate throws
		// NonUniqueResultException if several rows share this value and type.
		return (DropDown) criteria.uniqueResult();
	}

	@Override
	public List<WSDropDown> getNSFASDetails(List<String> type) {
		Criteria criteria = getCriteria(DropDown.class);
		// Rows whose type is any entry of the list are returned, with no ordering.
		criteria.add(Restrictions.in("type", type));

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("name"), "name");
		projectionList.add(Projections.property("type"), "type");
		projectionList.add(Projections.property("value"), "value");
		criteria.setProjection(projectionList);

		criteria.setResultTransformer(Transformers.aliasToBean(WSDropDown.class));
		return executeCriteria(criteria);
	}

	@Override
	public DropDown getByTypeAndSequence(final Long id, final String type, final Integer sequence) {
		Criteria criteria = getCriteria(DropDown.class);

		criteria.add(Restrictions.eq("type", type));
		criteria.add(Restrictions.eq("sequence", sequence));

		// With an id, that row is left out, so while an existing record is being saved a non-null
		// result means a different row already holds this type and sequence; with a null id every
		// row counts.
		if (null != id) {
			criteria.add(Restrictions.not(Restrictions.eq("id", id)));
		}

		// No row limit is set here, so more than one matching row makes uniqueResult throw
		// NonUniqueResultException.
		Object obj = criteria.uniqueResult();
		if (obj != null) {
			return (DropDown) obj;
		} else {
			return null;
		}
	}

	@Override
	public DropDown findByName(String name) {
		Criteria criteria = getCriteria(DropDown.class);
		// With a null name no filter is added, and the first row the database returns from the
		// whole table comes back.
		if (null != name) {
			criteria.add(Restrictions.eq("name", name));
		}
		// Limiting to one row keeps uniqueResult from throwing when several rows share the name,
		// but which of them is returned is not fixed, since no order is set.
		return (DropDown) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * This method returns the dropdown of the given type.
	 *
	 * @param string the type
	 * @return the DropDown of that type, or null if there is none.
	 */
	@Override
	public DropDown getValDetailByType(String string) {
		Criteria criteria = getCriteria(DropDown.class);
		criteria.add(Restrictions.eq("type", string));
		// Without a row limit, a type with more than one row makes uniqueResult throw
		// NonUniqueResultException; a type with no rows gives null.
		Object object = criteria.uniqueResult();
		if (object != null) {
			return (DropDown) object;
		}
		return null;
	}

	@Override
	public List<DropDown> getMsgDetailByType(String string) {
		Criteria criteria = getCriteria(DropDown.class);
		criteria.add(Restrictions.eq("type", string));
		// All rows of the type are returned, with no ordering.
		return criteria.list();
	}

	/**
	 * Retrieve all drop downs from the database
	 *
	 * @return
	 */
	@Override
	public List<DropDown> findAllDropDownNames() {
		Criteria criteria = getCriteria(DropDown.class);
		// Sorting by type, then sequence, then value keeps rows of one type together in their
		// sequence order.
		criteria.addOrder(Order.asc("type"));
		criteria.addOrder(Order.asc("sequence"));
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}

	@Override
	public DropDown getByTypeAndName(String type, String name) {
		Criteria criteria = getCriteria(DropDown.class);
		criteria.add(Restrictions.eq("type", type));
		criteria.add(Restrictions.eq("name", name));
		return (DropDown) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public DropDown getByTypeAndValue(String type, String value) {
		Criteria criteria = getCriteria(DropDown.class);
		criteria.add(Restrictions.eq("type", type));
		// A null value drops the value filter, so the first row of the type is returned whatever
		// its value.
		if (value != null) {
			criteria.add(Restrictions.eq("value", value));
		}
		return (DropDown) criteria.setMaxResults(1).uniqueResult();
	}


	@Override
	public DropDown getRefundRuleDate() {
		Criteria criteria = getCriteria(DropDown.class);
		// If several rows carry this fixed type, the one-row limit returns just one of them, in no
		// set order.
		criteria.add(Restrictions.eq("type", "RefundRule_Date"));
		return (DropDown) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public List<WSDropDown> getHostelOptInInfo() {
		Criteria criteria = getCriteria(DropDown.class);

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("name"), "name");
		projectionList.add(Projections.property("type"), "type");
		projectionList.add(Projections.property("value"), "value");
		// The type is matched case-insensitively.
		criteria.add(Restrictions.eq("type", "Hostel Opt-in").ignoreCase());
		criteria.setProjection(projectionList);

		criteria.setResultTransformer(Transformers.aliasToBean(WSDropDown.class));
		return criteria.list();
	}

	@Override
	public List<WSDropDown> getPostPoetSummarizationJobDate() {

		Criteria criteria = getCriteria(DropDown.class);

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("name"), "name");
		projectionList.add(Projections.property("type"), "type");
		projectionList.add(Projections.property("value"), "value");
		criteria.add(Restrictions.eq("type", "PostPoetSummarizationJobDate").ignoreCase());
		criteria.setProjection(projectionList);

		criteria.setResultTransformer(Transformers.aliasToBean(WSDropDown.class));
		return criteria.list();
	}

	@Override
	public List<WSDropDown> getQuotationAdditionalInformationSAList() {
		Criteria criteria = getCriteria(DropDown.class);

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("name"), "name");
		projectionList.add(Projections.property("type"), "type");
		projectionList.add(Projections.property("value"), "value");
		// Unlike getMobileAppInfo, this projection adds three more columns, so each WSDropDown
		// here also carries valueInOtherLanguage, sequence and description.
		projectionList.add(Projections.property("valueInOtherLanguage"), "valueInOtherLanguage");
		projectionList.add(Projections.property("sequence"), "sequence");
		projectionList.add(Projections.property("description"), "description");

		// Ordering is by sequence only, so rows of the five types come back interleaved by
		// sequence rather than grouped by type.
		criteria.addOrder(Order.asc("sequence"));
		List<String> saQuotation = new ArrayList<String>();
		saQuotation.add("Quotation_Additional_Information_Book_SA");
		saQuotation.add("Quotation_Additional_Information_ParkingLevy_SA");
		saQuotation.add("Quotation_Additional_Information_Printing_SA");
		saQuotation.add("Quotation_Additional_Information_Residence_SA");
		saQuotation.add("Quotation_Additional_Information_RoomType_SA");
		criteria.add(Restrictions.in("type", saQuotation));

		criteria.setProjection(projectionList);

		criteria.setResultTransformer(Transformers.aliasToBean(WSDropDown.class));
		return criteria.list();
	}

	@Override
	public List<WSDropDown> getQuotationAdditionalInformationInternationalList() {
		Criteria criteria = getCriteria(DropDown.class);

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("name"), "name");
		projectionList.add(Projections.property("type"), "type");
		projectionList.add(Projections.property("value"), "value");
		projectionList.add(Projections.property("valueInOtherLanguage"), "valueInOtherLanguage");
		projectionList.add(Projections.property("sequence"), "sequence");
		projectionList.add(Projections.property("description"), "description");

		// Ordering by type before sequence groups the rows of each of the six types together,
		// unlike the SA variant, which orders by sequence alone.
		criteria.addOrder(Order.asc("type"));
		criteria.addOrder(Order.asc("sequence"));
		List<String> internationalQuotation = new ArrayList<String>();
		internationalQuotation.add("Quotation_Additional_Information_University_Residence_International");
		internationalQuotation.add("Quotation_Additional_Information_Private_Accommodation_International");
		internationalQuotation.add("Quotation_Additional_Information_No_Accommodation_International");
		internationalQuotation.add("Quotation_Additional_Information_Study_Visa_International");
		internationalQuotation.add("Quotation_Additional_Information_RoomType_International");
		internationalQuotation.add("Quotation_Additional_Information_International");
		
		criteria.add(Restrictions.in("type", internationalQuotation));

		criteria.setProjection(projectionList);

		criteria.setResultTransformer(Transformers.aliasToBean(WSDropDown.class));
		return criteria.list();
	}

	@Override
	public List<WSDropDown> getQuotationDetailsSAList() {
		Criteria criteria = getCriteria(DropDown.class);

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("name"), "name");
		projectionList.add(Projections.property("type"), "type");
		projectionList.add(Projections.property("value"), "value");
		projectionList.add(Projections.property("valueInOtherLanguage"), "valueInOtherLanguage");
		projectionList.add(Projections.property("sequence"), "sequence");
		projectionList.add(Projections.property("description"), "description");

		// As in the SA additional-information query, sequence alone orders the rows, so the seven
		// fee types are interleaved.
		criteria.addOrder(Order.asc("sequence"));
		List<String> saQuotation = new ArrayList<String>();
		saQuotation.add("Quotation_Application_Fee_SA");
		saQuotation.add("Quotation_Selection_Fee_SA");
		saQuotation.add("Quotation_Student_card_SA");
		saQuotation.add("Quotation_Residence_Fee_SA");
		saQuotation.add("Quotation_Min_amount_Payable_SA");
		saQuotation.add("Quotation_Other_SA");
		saQuotation.add("Quotation_Digital_Records_SA");
		criteria.add(Restrictions.in("type", saQuotation));

		criteria.setProjection(projectionList);

		criteria.setResultTransformer(Transformers.aliasToBean(WSDropDown.class));
		return criteria.list();
	}

	@Override
	public List<WSDropDown> getQuotationDetailsInternationalList() {
		Criteria criteria = getCriteria(DropDown.class);

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("name"), "name");
		projectionList.add(Projections.property("type"), "type");
		projectionList.add(Projections.property("value"), "value");
		projectionList.add(Projections.property("valueInOtherLanguage"), "valueInOtherLanguage");
		projectionList.add(Projections.property("sequence"), "sequence");
		projectionList.add(Projections.property("description"), "description");

		// Rows are grouped by type, then ordered by sequence within each type.
		criteria.addOrder(Order.asc("type"));
		criteria.addOrder(Order.asc("sequence"));
		List<String> internationalQuotation = new ArrayList<String>();
		internationalQuotation.add("Quotation_Application_Fee_International");
		internationalQuotation.add("Quotation_Selection_Fee_International");
		internationalQuotation.add("Quotation_Student_Card_International");
		internationalQuotation.add("Quotation_Residence_Fee_International");
		internationalQuotation.add("Quotation_Min_amount_Payable_International");
		internationalQuotation.add("Quotation_Other_International");
		internationalQuotation.add("Quotation_Digital_Records_International");
		criteria.add(Restrictions.in("type", internationalQuotation));

		criteria.setProjection(projectionList);

		criteria.setResultTransformer(Transformers.aliasToBean(WSDropDown.class));
		return criteria.list();

	}

	@Override
	public DropDown findByValue(String value) {
		Criteria criteria = getCriteria(DropDown.class);
		// A null value skips the filter, so the first row of the whole table is returned.
		if (null != value) {
			criteria.add(Restrictions.eq("value", value));
		}
		return (DropDown) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public DropDown getByTypeForOUM(String type) {

		Criteria criteria = getCriteria(DropDown.class);
		criteria.add(Restrictions.eq("type", type));
		// Descending lastUpdate with a one-row limit returns the most recently updated row of the
		// type.
		criteria.addOrder(Order.desc("lastUpdate"));
		return (DropDown) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public DropDown getByTypeForRemark(String type) {

		Criteria criteria = getCriteria(DropDown.class);
		criteria.add(Restrictions.eq("type", type));
		// Type and name must both equal the argument, so a row matches only when its name repeats
		// its type.
		criteria.add(Restrictions.eq("name", type));
		return (DropDown) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public Float getPercentageByType(String type) {
		Criteria criteria = getCriteria(DropDown.class);
		criteria.add(Restrictions.eq("type", type));
		// The number is read from the description column as text.
		criteria.setProjection(Projections.property("description"));
		criteria.setMaxResults(1);
		String sequence = (String) criteria.uniqueResult();
		// Float.valueOf parses that text, so "12.5" gives 12.5f; no row gives null, and
		// non-numeric text throws NumberFormatException.
		return sequence != null ? Float.valueOf(sequence) : null;
	}

	@Override
	public List<WSDropDown> getCustomizedloginPage() {
		Criteria criteria = getCriteria(DropDown.class);

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("name"), "name");
		projectionList.add(Projections.property("type"), "type");
		projectionList.add(Projections.property("value"), "value");
		projectionList.add(Projections.property("valueInOtherLanguage"), "valueInOtherLanguage");
		projectionList.add(Projections.property("sequence"), "sequence");
		projectionList.add(Projections.property("description"), "description");

		List<String> types = new ArrayList<String>();
		// A one-element IN list filters the same as an equality on the constant.
		types.add(CUSTOMIZED_LOGIN_PAGE);

		criteria.add(Restrictions.in("type", types));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSDropDown.class));
		return criteria.list();

	}

	@Override
	public List<WSDropDown> getSoaSponsorTemplateSetup() {
		Criteria criteria = getCriteria(DropDown.class);

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("name"), "name");
		projectionList.add(Projections.property("type"), "type");
		projectionList.add(Projections.property("value"), "value");
		projectionList.add(Projections.property("valueInOtherLanguage"), "valueInOtherLanguage");
		projectionList.add(Projections.property("sequence"), "sequence");
		projectionList.add(Projections.property("description"), "description");

		List<String> types = new ArrayList<String>();
		types.add(SOA_SPONSOR_TEMPLATE_SETUP);

		criteria.add(Restrictions.in("type", types));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSDropDown.class));
		return executeCriteria(criteria);
	}

	@Override
	public List<WSDropDown> getLogInPageURLDetails(String type) {

		Criteria criteria = getCriteria(DropDown.class);

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("name"), "name");
		projectionList.add(Projections.property("type"), "type");
		projectionList.add(Projections.property("value"), "value");
		projectionList.add(Projections.property("valueInOtherLanguage"), "valueInOtherLanguage");
		projectionList.add(Projections.property("sequence"), "sequence");
		projectionList.add(Projections.property("description"), "description");

		// Only null skips the filter: an empty string still filters for type equal to "", and
		// every row is returned only when type is null.
		if (type != null) {
			criteria.add(Restrictions.eq("type", type));
		}
		// The sequence ordering applies whether or not the type filter was added.
		criteria.addOrder(Order.asc("sequence"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSDropDown.class));
		return criteria.list();

	}

	@Override
	public DropDown getQuickCommentReadTime() {
		Criteria criteria = getCriteria(DropDown.class);
		criteria.add(Restrictions.eq("type", "QuickCommentReadTime"));
		// Type and name are both fixed to the same key.
		criteria.add(Restrictions.eq("name", "QuickCommentReadTime"));
		return (DropDown) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public List<WSDropDown> getAutoSelectAllLevelValue() {
		Criteria criteria = getCriteria(DropDown.class);

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("name"), "name");
		projectionList.add(Projections.property("type"), "type");
		projectionList.add(Projections.property("value"), "value");
		// A disjunction of a single criterion filters exactly as that criterion alone, here a
		// case-insensitive match on the type.
		criteria.add(Restrictions.or(new Criterion[] {
				Restrictions.eq("type", "AutoSelectAllLevelonStudentAssessmentReport").ignoreCase() }));
		criteria.setProjection(projectionList);

		criteria.setResultTransformer(Transformers.aliasToBean(WSDropDown.class));
		return criteria.list();
	}

	@Override
	public String getTermsAndConditionsAcceptanceDays() {
		Criteria criteria = getCriteria(DropDown.class);
		criteria.add(Restrictions.eq("type", "TermsAndConditionsAcceptanceDays"));
		criteria.add(Restrictions.eq("name", "TermsAndConditionsAcceptanceDays"));

		// Only the value column is projected, so the stored String itself is returned, or null
		// when no row matches.
		criteria.setProjection(Projections.property("value"));
		criteria.setMaxResults(1);
		return (String) criteria.uniqueResult();
	}

	@Override
	public List<WSDropDown> getSurveyConfigurationList(List<String> types) {
		Criteria criteria = getCriteria(DropDown.class);
		// Rows of any listed type come back with no ordering.
		criteria.add(Restrictions.in("type", types));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("name"), "name");
		projectionList.add(Projections.property("type"), "type");
		projectionList.add(Projections.property("value"), "value");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSDropDown.class));
		return criteria.list();
	}

	@Override
	public List<WSDropDown> findDropDownListByType(String type) {
		Criteria criteria = getCriteria(DropDown.class);
		// isNotBlank treats null, "" and whitespace-only text alike: each leaves the filter off,
		// and every row in the table is projected.
		if (StringUtils.isNotBlank(type)) {
			criteria.add(Restrictions.eq("type", type));
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("name"), "name");
		projectionList.add(Projections.property("type"), "type");
		projectionList.add(Projections.property("value"), "value");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSDropDown.class));
		return executeCriteria(criteria);
	}
}
