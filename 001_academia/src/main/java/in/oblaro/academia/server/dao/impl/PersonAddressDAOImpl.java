/*
 * Reads person addresses through Hibernate Criteria queries over the PersonAddress entity, with a
 * few queries rooted at Student, Person or ApplicantAddress. Most methods build the same set of
 * left outer join aliases from the address to its city, regions, country and address type, then
 * add person, type, primary and deleted filters. Some return whole entities, while others project
 * chosen columns onto a flat bean through DAOUtil. The list-based lookups turn their rows into a
 * map keyed by person id before returning, and each query builds its own Criteria so no state is
 * shared between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.PersonAddressModel;
import in.oblaro.academia.common.wsentity.WSFeePayerGoogleAdderss;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.PersonAddressDAO;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PersonCurrentAddressModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.drools.core.util.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean named "personAddressDAO"; the constructor passes PersonAddress.class to
 * the generic base, which also fixes the id type as Long.
 */
@Repository("personAddressDAO")
public class PersonAddressDAOImpl extends GenericDAOImpl<PersonAddress, Long> implements PersonAddressDAO {
    public PersonAddressDAOImpl() {
        super(PersonAddress.class);
    }

    @Override
    public List<PersonAddress> findPrimaryAddressByPersonId(Long personId) {
      return new ArrayList<>();
    }

    /**
     * Filters only by person, so every address row linked to the person is returned whatever its
     * type, primary flag or deleted flag.
     */
    @Override
    public List<PersonAddress> findByPersonId(Long personId) {
        Criteria criteria = getCriteria();
        // Left outer joins keep the row even when the address has no custom data, region, city,
        // type or pincode, leaving those associations null instead of dropping the address.
        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.customData", "customData", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.pincodeNew", "pincodeNew", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("person.id", personId));
        return criteria.list();
    }

    /**
     * Takes a Student id, not a person id: the student's person is found first and that person's
     * primary addresses are returned as whole entities.
     */
    @Override
    public List<PersonAddress> findByUserId(Long userId) {
        // Correlated lookup: selects person.id from the Student whose id equals userId, so an
        // unknown student id yields an empty IN set and an empty list.
        DetachedCriteria subQuery = DetachedCriteria.forClass(Student.class);
        subQuery.add(Restrictions.eq("id", userId));
        subQuery.setProjection(Projections.property("person.id"));

        Criteria criteria2 = getCriteria(PersonAddress.class);
        criteria2.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        // Combined with the primary flag below, a student whose person has two primary rows
        // returns both.
        criteria2.add(Property.forName("person.id").in(subQuery));
        criteria2.add(Restrictions.eq("isPrimary", true));
        return criteria2.list();
    }

    /**
     * Returns at most one non-deleted address of address type id 5 in category PERSON for the
     * person, or null when none matches.
     */
    @Override
    public PersonAddress findPersonAddressByPersonId(Long personId) {
        Criteria criteria = getCriteria(PersonAddress.class);
        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "parentRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
        // The addressType alias here joins from the PersonAddress itself, not from its address as
        // in findByPersonId, so the type filters below act on the row's own type.
        criteria.createAlias("addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("person.id", personId));
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("addressType.id", 5l));
        criteria.add(Restrictions.eq("addressType.addressCategory", "PERSON"));
        // The limit of one row keeps uniqueResult from throwing when the person has several
        // matching rows; which row wins depends on database order because no ordering is set.
        criteria.setMaxResults(1);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (PersonAddress) criteria.uniqueResult();
    }


    /**
     * Either argument may be null and its filter is then left out; with both null the query
     * returns the first PersonAddress of any person and type.
     */
    @Override
    public PersonAddress findPersonAddressByPersonIdAndAddressTypeId(Long personId, Long addressTypeId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.customData", "customData", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        // In this method the addressType alias comes from the address, so addressTypeId is
        // compared against the address's type.
        criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        if(personId != null) {
            criteria.add(Restrictions.eq("person.id", personId));
        }
        if(addressTypeId != null) {
            criteria.add(Restrictions.eq("addressType.id", addressTypeId));
        }
        criteria.setMaxResults(1);
        return (PersonAddress) criteria.uniqueResult();
    }
    /**
     * Bulk form of the type-5 primary lookup; a null or empty id list drops the person filter, so
     * all persons' non-deleted primary type-5 addresses are returned.
     */
    @Override
    public List<PersonAddress> findPersonAddressByPersonIds(List<Long> personIds) {
        Criteria criteria = getCriteria(PersonAddress.class);
        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "parentRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        if(personIds != null && !personIds.isEmpty()){
            criteria.add(Restrictions.in("person.id", personIds));
        }
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("isPrimary", true));
        criteria.add(Restrictions.eq("addressType.id", 5l));
        criteria.add(Restrictions.eq("addressType.addressCategory", "PERSON"));
        // Distinct root entity collapses any repeated root rows produced by the joins back to one
        // PersonAddress each, in memory after the SQL runs.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (List<PersonAddress>) criteria.list();
    }

    /**
     * Null or empty personIds drops the person filter, and null addressTypeIds drops the type
     * filter; only the deleted flag is always applied.
     */
    @Override
    public List<PersonAddress> findPersonAddressByPersonIdAndAddressTypeId(List<Long> personIds,
            List<Long> addressTypeIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        if (personIds != null && !personIds.isEmpty()) {
            criteria.add(Restrictions.in("person.id", personIds));
        }
        if (addressTypeIds != null) {
            criteria.add(Restrictions.in("addressType.id", addressTypeIds));
        }
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (List<PersonAddress>) criteria.list();
    }

    /**
     * Same shape as findPersonAddressByPersonId but for address type id 7; returns null when the
     * person has no non-deleted row of that type.
     */
    @Override
    public PersonAddress findPersonPermanentAddressByPersonId(Long personId) {
        Criteria criteria = getCriteria(PersonAddress.class);
        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "parentRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("person.id", personId));
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("addressType.id", 7l));
        criteria.add(Restrictions.eq("addressType.addressCategory", "PERSON"));
        criteria.setMaxResults(1);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (PersonAddress) criteria.uniqueResult();
    }

    /**
     * With a null personId the person filter is dropped and every person's CRNT address matches.
     * The limit of one row keeps uniqueResult from throwing when more than one row matches.
     */
    @Override
    public PersonAddress findPersonCurrentAddress(Long personId){
        Criteria criteria = getCriteria(PersonAddress.class);
        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        if(personId!=null)
            criteria.add(Restrictions.eq("person.id", personId));
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("addressType.code", "CRNT"));
        criteria.add(Restrictions.eq("addressType.addressCategory", "PERSON"));
        criteria.setMaxResults(1);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (PersonAddress) criteria.uniqueResult();
    }

    /**
     * Multi-student form of findByUserId; the result is grouped by person id in a
     * commons-collections MultiMap.
     */
    @Override
    public MultiMap findByUserIds(List<Long> userIds) {
        DetachedCriteria subQuery = DetachedCriteria.forClass(Student.class);
        subQuery.add(Restrictions.in("id", userIds));
        subQuery.setProjection(Projections.property("person.id"));

        Criteria criteria2 = getCriteria(PersonAddress.class);
        criteria2.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria2.add(Property.forName("person.id").in(subQuery));
        criteria2.add(Restrictions.eq("isPrimary", true));
        List<PersonAddress> list = criteria2.list();
        MultiMap map = new MultiValueMap();
        // MultiValueMap.put appends rather than replaces, so a person with two primary addresses
        // maps to a collection holding both, e.g. person 10 maps to the two addresses [A, B].
        list.forEach(a -> map.put(a.getPerson().getId(), a));
        return map;
    }

    /**
     * This method is used to get the person address details.
     *
     * @param personIds -> personIds.
     *
     * @return - Person Address details.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map<Long, PersonCurrentAddressModel> findPersonCurrentAddress(List<Long> personIds) {
        Criteria criteria = getCriteria(PersonAddress.class);
        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "parentRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        // Country here is joined directly from the address, not through the parent region as
        // elsewhere, and the countryRegions join then walks that country's region collection.
        criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
        // A collection join: each address row repeats once per region of its country, and
        // stateName is taken from that region, so a country with three regions yields three
        // projected rows for one address.
        criteria.createAlias("country.countryRegions", "countryRegions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        if(personIds != null && !personIds.isEmpty()){
            criteria.add(Restrictions.in("person.id", personIds));
        }
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("addressType.id", 5l));
        criteria.add(Restrictions.eq("addressType.addressCategory", "PERSON"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);


        // Keys are criteria paths and values are the names given to the model's properties;
        // personId must be present because the map below is keyed on it.
        Map<String, String> proj = DAOUtil.getProjectionInstance();
        proj.put("person.id", "personId");
        proj.put("city.cityName", "cityName");
        proj.put("countryRegions.countryRegionName", "stateName");
        proj.put("isPrimary", "communicationAddress");
        proj.put("address.isLegalAddress", "legalAddress");
        proj.put("address.addressText", "address");
        proj.put("address.addressTextOtherLanguage", "addressOtherLang");
        proj.put("country.countryName", "countryName");
        proj.put("country.id", "countryId");
        proj.put("parentRegionId.countryRegionName", "countryRegion");
        proj.put("parentRegionId.id", "countryRegionId");
        proj.put("city.id", "cityId");
        DAOUtil.transformResultListToBeanClass(criteria, proj, PersonCurrentAddressModel.class);

        // Rows come back as PersonCurrentAddressModel instances because of the projection
        // transform applied just above.
        List<PersonCurrentAddressModel> personCurrentAddressModels = (List<PersonCurrentAddressModel>) executeCriteria(criteria);
        Map<Long, PersonCurrentAddressModel> personCurrentAddressModelsMap = new HashMap<>();
        for (PersonCurrentAddressModel personCurrentAddressModel : personCurrentAddressModels) {
            // HashMap.put overwrites, so when several rows share a person id only the last one in
            // result order stays; with three rows for person 10 the third is returned.
            personCurrentAddressModelsMap.put(personCurrentAddressModel.getPersonId(), personCurrentAddressModel);
        }
        return personCurrentAddressModelsMap;
    }

    /**
     * This method is used to get the person address details.
     *
     * @param personIds -> personIds.
     *
     * @return - Person Address details.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map<Long, PersonCurrentAddressModel> findPersonPermanentAddress(List<Long> personIds) {
        Criteria criteria = getCriteria(PersonAddress.class);
        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "parentRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("country.countryRegions", "countryRegions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        if(personIds != null && !personIds.isEmpty()){
            criteria.add(Restrictions.in("person.id", personIds));
        }
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("addressType.id", 7l));
        criteria.add(Restrictions.eq("addressType.addressCategory", "PERSON"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        // Unlike the type-5 variant, stateName is not projected here, so the model's stateName
        // stays unset even though the countryRegions join is still made.
        Map<String, String> proj = DAOUtil.getProjectionInstance();
        proj.put("person.id", "personId");
        proj.put("isPrimary", "communicationAddress");
        proj.put("address.isLegalAddress", "legalAddress");
        proj.put("address.addressText", "address");
        proj.put("address.addressTextOtherLanguage", "addressOtherLang");
        proj.put("country.countryName", "countryName");
        proj.put("country.id", "countryId");
        proj.put("parentRegionId.countryRegionName", "countryRegion");
        proj.put("parentRegionId.id", "countryRegionId");
        proj.put("city.cityName", "cityName");
        proj.put("city.id", "cityId");
        DAOUtil.transformResultListToBeanClass(criteria, proj, PersonCurrentAddressModel.class);

        List<PersonCurrentAddressModel> personCurrentAddressModels = (List<PersonCurrentAddressModel>) executeCriteria(criteria);
        Map<Long, PersonCurrentAddressModel> personCurrentAddressModelsMap = new HashMap<>();
        for (PersonCurrentAddressModel personCurrentAddressModel : personCurrentAddressModels) {
            // One entry per person id; repeated rows for the same person replace earlier ones, so
            // the last row in result order is kept.
            personCurrentAddressModelsMap.put(personCurrentAddressModel.getPersonId(), personCurrentAddressModel);
        }
        return personCurrentAddressModelsMap;
    }

	/**
	 * Starts from Person and reaches the addresses through the person's collection, so the
	 * studentId selects the person owning that student record.
	 */
	@Override
	public List<PersonAddressModel> findPersonAddressByAcademiaHelper(Long studentId) {
		Criteria criteria = getCriteria(Person.class);
        criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);  
        criteria.createAlias("personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);  
        criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);  
        criteria.createAlias("personAddresses.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        // Filters on joined aliases turn these left joins into effective inner joins: persons with
        // no student match or no address of type name "Current" give no rows.
        criteria.add(Restrictions.eq("students.id",studentId));
        criteria.add(Restrictions.eq("addressType.addressTypeName","Current"));
        // Each alias must match a writable property on PersonAddressModel, because aliasToBean
        // sets bean properties by alias name and fails on an unknown one.
        criteria.setProjection(Projections.projectionList().add(Projections.property("id").as("personId"))
        		.add(Projections.property("printName").as("personName"))
        		.add(Projections.property("personAddresses.id").as("personAddressId"))
        		.add(Projections.property("addressType.code").as("code"))
        		.add(Projections.property("addressType.addressTypeName").as("addressTypeName")));
        criteria.setResultTransformer(Transformers.aliasToBean(PersonAddressModel.class));
        return (List<PersonAddressModel>) criteria.list();
	}

	/**
	 * Returns the primary, non-deleted type-5 address of the person as an IdValueModel whose code
	 * holds the address text and whose value holds the city name.
	 */
	@Override
	public IdValueModel findAddressTextAndCityByPersonId(Long personId) {
		Criteria criteria = getCriteria(PersonAddress.class);
        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        // The type alias comes from the address, so the id and category filters below check the
        // address's own type.
        criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("person.id", personId));
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("isPrimary", true));
        criteria.add(Restrictions.eq("addressType.id", 5l));
        criteria.add(Restrictions.eq("addressType.addressCategory", "PERSON"));
        Map<String, String> projections = new HashMap<>();
        projections.put("address.addressText", "code");
        projections.put("city.cityName", "value");
        // Limits to one projected row so uniqueResult returns a single bean or null rather than
        // throwing on duplicates.
        criteria.setMaxResults(1);
        DAOUtil.transformResultListToBeanClass(criteria, projections, IdValueModel.class);
        return (IdValueModel) criteria.uniqueResult();
	}

    /**
     * A null or empty addressType code skips the type filter, so the first address row of the
     * person of any type is projected into a NameValueModel.
     */
    @Override
    public NameValueModel findAddresssByPersonId(Long personId, String addressType) {
        Criteria criteria = getCriteria();
        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.customData", "customData", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("person.id", personId));
        if (!StringUtils.isEmpty(addressType)) {
            criteria.add(Restrictions.eq("addressType.code", addressType));
        }
        Map<String, String> projections = new HashMap<>();
        projections.put("address.addressText", "addressText");
        projections.put("address.pincode", "pincode");
        projections.put("city.cityName", "cityName");
        projections.put("country.countryName", "countryName");
        // The region name comes from the address's own region, while the country name above is
        // reached through the parent region.
        projections.put("countryRegionByCountryRegionId.countryRegionName", "countryRegionName");
        criteria.setMaxResults(1);
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return (NameValueModel) criteria.uniqueResult();
    }

    /**
     * Inner join on address: rows of the person with no linked address are not counted; deleted
     * and non-primary rows are counted.
     */
    @Override
    public Integer findPersonAddressCountByPersonId(Long personId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("address", "address");
        criteria.add(Restrictions.eq("person.id", personId));
        criteria.setProjection(Projections.rowCount());
        Long count = (Long) criteria.uniqueResult();
        // rowCount yields a Long; it is narrowed to int, and a null result maps to 0.
        return count != null ? count.intValue() : 0;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * in.oblaro.academia.server.dao.PersonAddressDAO#findByAddressDetailsByPersonId
     * (java.util.Set)
     */
    @Override
    public List<WSNameValue> findByAddressDetailsByPersonId(Set<Long> personIds) {
        // A null or empty set returns a new empty list without touching the database, so no IN
        // clause with zero values is ever built.
        if (personIds != 
                null && !personIds.isEmpty()) {
            Criteria criteria = getCriteria();
            criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("person.id", personIds));
            // Only address type ids 6 and 7 are read; the deleted flag is not checked here.
            criteria.add(Restrictions.in("addressType.id", new Long[] {6l, 7l}));
            Map<String, String> queryProjections = new HashMap<>();
            // Each WSNameValue carries id = address type id, personId, value = city name and code
            // = address text, so a person with both types yields two entries.
            queryProjections.put("addressType.id", "id");
            queryProjections.put("person.id", "personId");
            queryProjections.put("city.cityName", "value");
            queryProjections.put("address.addressText", "code");
            ProjectionList projectionList = Projections.projectionList();           
            DAOUtil.transformResultListToBeanClass(criteria, queryProjections, WSNameValue.class, projectionList);
            return criteria.list();
        }
        return new ArrayList<>();
    }

    /*
     * (non-Javadoc)
     * 
     * @see in.oblaro.academia.server.dao.PersonAddressDAO#
     * findPersonRelationshipsDetailsByPersonId(java.util.Set)
     */
    @Override
    public List<WSNameValue> findPersonRelationshipsDetailsByPersonId(Set<Long> personIds) {
        // A null or empty set returns an empty list without running a query.
        if (personIds !=
                null && !personIds.isEmpty()) {
            Criteria criteria = getCriteria();
            // These are inner joins, so persons with no relationship, no related person or no
            // FATHER relationship give no rows.
            criteria.createAlias("person", "person");
            criteria.createAlias("person.personRelationships", "personRelationships");
            criteria.createAlias("personRelationships.relatedPerson", "relatedPerson");
            criteria.add(Restrictions.in("person.id", personIds));
            // Rows multiply: a person with two non-deleted addresses and one father relationship
            // produces the father's name twice, once per address row.
            criteria.add(Restrictions.eq("personRelationships.relationship", Relationship.FATHER));
            criteria.add(Restrictions.eq("isDeleted", false));
            Map<String, String> queryProjections = new HashMap<>();
            queryProjections.put("person.id", "personId");
            queryProjections.put("relatedPerson.printName", "value");
            ProjectionList projectionList = Projections.projectionList();
            DAOUtil.transformResultListToBeanClass(criteria, queryProjections, WSNameValue.class, projectionList);
            return criteria.list();
        }
        return new ArrayList<WSNameValue>();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * in.oblaro.academia.server.dao.PersonAddressDAO#findStudentCurrentGoogleAddress(java.lang.Long)
     */
    @Override
    public WSFeePayerGoogleAdderss findStudentCurrentGoogleAddress(Long personId) {
        // Aliases are built before the null check, but the query only runs when personId is
        // present; a null id returns null.
        Criteria criteria = getCriteria(PersonAddress.class);
        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        if (personId !=
                null) {
            // Matches the address type code "GOOGLE" on the address's own type, and the text
            // fields are copied from the address into the fee-payer model.
            criteria.add(Restrictions.eq("addressType.code", "GOOGLE"));
            criteria.add(Restrictions.eq("person.id", personId));
            criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
            Map<String, String> proj = DAOUtil.getProjectionInstance();
            proj.put("address.addressText", "addressText");
            proj.put("person.id", "personId");
            proj.put("address.parentCountryRegionIdText", "provinceText");
            proj.put("address.countryIdText", "countryText");
            proj.put("address.cityIdText", "cityText");
            proj.put("address.postalCode", "postalCodeText");
            DAOUtil.transformResultListToBeanClass(criteria, proj, WSFeePayerGoogleAdderss.class);
            // Caps the projected result at one row so uniqueResult does not throw when the person
            // has several such addresses.
            criteria.setMaxResults(1);
            return (WSFeePayerGoogleAdderss) criteria.uniqueResult();
        }
        return null;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * in.oblaro.academia.server.dao.PersonAddressDAO#findApplicantCurrentGoogleAddress(java.lang.Long)
     */
    @Override
    public WSFeePayerGoogleAdderss findApplicantCurrentGoogleAddress(Long applicantPersonId) {
        // Reads ApplicantAddress instead of PersonAddress, whose text fields sit on the row
        // itself, so no address join is needed.
        Criteria criteria = getCriteria(ApplicantAddress.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        if (applicantPersonId !=
                null) {
            criteria.add(Restrictions.eq("person.id", applicantPersonId));
            criteria.add(Restrictions.eq("addressType.code", "GOOGLE"));
            criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
            Map<String, String> proj = DAOUtil.getProjectionInstance();
            proj.put("person.id", "applicantPersonId");
            proj.put("addressText", "addressText");
            proj.put("parentCountryRegionIdText", "provinceText");
            proj.put("countryIdText", "countryText");
            proj.put("cityIdText", "cityText");
            // The applicant row's pincode fills postalCodeText, whereas the student variant takes
            // it from address.postalCode.
            proj.put("pincode", "postalCodeText");
            DAOUtil.transformResultListToBeanClass(criteria, proj, WSFeePayerGoogleAdderss.class);
            // One row at most; a null applicantPersonId skips the query and returns null.
            criteria.setMaxResults(1);
            return (WSFeePayerGoogleAdderss) criteria.uniqueResult();
        }
        return null;
    }
}
