/*
 * Reads locations, their addresses and their links to academies through Hibernate Criteria queries
 * built on the generic DAO for Location. Each method starts a fresh Criteria from getCriteria,
 * adds an alias for every association it filters, sorts or projects on, applies its filters and
 * runs the query. Results come back in three shapes: entities, maps built by
 * DAOUtil.createProjection, or beans filled by DAOUtil.transformResultListToBeanClass. Several
 * methods drop a filter when its argument is null, which widens the query to every row. The
 * methods share no fields, so each query stands alone and calls can come in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.StudentAttendanceReportModel;
import in.oblaro.academia.common.wsentity.WSLocation;
import in.oblaro.academia.server.dao.LocationDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.LocationAddress;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("locationDAO")
public class LocationDAOImpl extends GenericDAOImpl<Location, Long> implements LocationDAO {

    /**
     * Passes the entity class to GenericDAOImpl so the inherited generic operations work on
     * Location.
     */
    public LocationDAOImpl() {
        super(Location.class);
    }

    @Override
    public List<Location> findLocations(String searchText, DataListCriteria dataListCriteria) {
        // Returns one page of locations whose name starts with searchText, ignoring case, sorted
        // by name; a null searchText lists every location.
        Criteria criteria = getCriteria(Location.class);
        // A left outer join keeps locations that have no organization in the result; an inner join
        // would drop them.
        criteria.createAlias("organization", "organization", JoinType.LEFT_OUTER_JOIN);
        if (searchText != null) {
            // Only a trailing wildcard is added, so this is a prefix match: "ab" matches "Abbey
            // Road" but not "Crab Lane".
            criteria.add(Restrictions.ilike("locationName", searchText + "%"));
        }
        criteria.addOrder(Order.asc("locationName"));
        // Paging is applied after filtering and ordering, so the page boundaries follow the name
        // order.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }

    /**
     * Counts names that begin with searchText ("abc%"), matching the rows findLocations lists.
     */
    @Override
    public Long findTotalLocationsCount(String searchText) {
        // Unlike findLocations, this adds no join, order or paging, none of which changes a total
        // row count.
        Criteria criteria = getCriteria(Location.class);
        if (searchText != null) {
            criteria.add(Restrictions.ilike("locationName", searchText + "%"));
        }
        // The row-count projection yields a single Number, which is read as an int and then
        // returned as a Long.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord.longValue();
    }

    @Override
    public Location findById(Long id) {
        // Looks up one location by primary key; uniqueResult returns null when no row has that id.
        Criteria criteria = getCriteria(Location.class);
        criteria.add(Restrictions.eq("id", id));
        criteria.createAlias("organization", "organization", JoinType.LEFT_OUTER_JOIN);
        return (Location) criteria.uniqueResult();
    }

    @Override
    public Address findAddressByLocationId(Long id) {
        // Starts from the LocationAddress link row and joins the address with its regions,
        // country, city and type, then returns only the address.
        Criteria criteria = getCriteria(LocationAddress.class);
        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        // With a null id there is no filter, and uniqueResult throws if more than one link row
        // exists.
        if (null != id) {
            criteria.add(Restrictions.eq("location.id", id));
        }
        LocationAddress locationAddress = (LocationAddress) criteria.uniqueResult();
        return locationAddress == null ? null : locationAddress.getAddress();
    }

    @Override
    public List<Location> findAllByAcademy(Long academyId) {
        // Walks the academy-location link rows and unwraps the Location from each one, keeping the
        // order by location name.
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        // A null academyId lists the links of every academy, so a location linked to two academies
        // appears twice.
        if (null != academyId) {
            criteria.add(Restrictions.eq("academy.id", academyId));
        }
        criteria.addOrder(Order.asc("location.locationName"));
        List<AcademyLocation> academyLocations = criteria.list();
        List<Location> locations = new ArrayList<Location>();
        for (AcademyLocation academyLocation : academyLocations) {
            locations.add(academyLocation.getLocation());
        }
        return locations;
    }

    @Override
    public List<Location> findAllActive() {
        // Lists only locations whose status flag is TRUE, sorted by name.
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("status", Boolean.TRUE));
        criteria.addOrder(Order.asc("locationName"));
        return criteria.list();
    }

    @Override
    public List<Map> findByAcademyId(Long id) {

        // Returns one map per academy-location link of the given academy; createAlias without a
        // join type is an inner join, so links lacking an academy or location are left out.
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy");
        criteria.createAlias("location", "location");
        criteria.add(Restrictions.eq("academy.id", id));

        // Keys are property paths and values are the result names handed to
        // DAOUtil.createProjection; this map is typed with a raw HashMap.
        Map<String, String> projections = new HashMap();
        projections.put("id", "id");
        projections.put("academy.id", "academyId");
        projections.put("location.id", "locationId");
        projections.put("location.locationName", "locationName");
        criteria.addOrder(Order.asc("location.locationName"));
        DAOUtil.createProjection(criteria, projections);

        return criteria.list();
    }

    @Override
    public List<Map> findByAcademyIds(List<Long> ids) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy");
        criteria.createAlias("location", "location");
        // Matches links of any academy in the list and keeps only those whose location is active,
        // adding the link's own academyLocationName and the status.
        criteria.add(Restrictions.in("academy.id", ids));
        criteria.add(Restrictions.eq("location.status", Boolean.TRUE));
        Map<String, String> projections = new HashMap();
        projections.put("id", "id");
        projections.put("academy.id", "academyId");
        projections.put("location.id", "locationId");
        projections.put("location.locationName", "locationName");
        projections.put("academyLocationName", "academyLocationName");
        projections.put("location.status", "status");
        criteria.addOrder(Order.asc("location.locationName"));
        DAOUtil.createProjection(criteria, projections);

        return criteria.list();
    }

    @Override
    public List<Location> findUserLocations(List<Long> userAcadLocIds, Long academyId) {
        // Finds the locations behind the given academy-location ids, kept only when those links
        // belong to the given academy.
        Criteria criteria = getCriteria(Location.class);
        criteria.createAlias("academyLocations", "acadLocs", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("acadLocs.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("acadLocs.id", userAcadLocIds));
        // Filtering on academy.id drops every row whose join found no academy, so the left joins
        // yield no extra rows here.
        criteria.add(Restrictions.eq("academy.id", academyId));
        criteria.addOrder(Order.asc("acadLocs.locationName"));
        return this.executeCriteria(criteria);
    }

    @Override
    public Address findAddressByAcademyLocationId(Long academyLocationId) {
        // The subquery turns the academy-location id into its location id; the outer query then
        // picks the address linked to that location.
        DetachedCriteria subQuery = DetachedCriteria.forClass(AcademyLocation.class);
        subQuery.add(Restrictions.eq("id", academyLocationId));
        subQuery.setProjection(Projections.property("location.id"));

        Criteria criteria2 = getCriteria(Address.class);
        criteria2.createAlias("countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("locationAddresses", "locationAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria2.add(Property.forName("locationAddresses.location.id").in(subQuery));
        // uniqueResult throws if the location has more than one address row, and returns null if
        // it has none.
        return (Address) criteria2.uniqueResult();
    }

    @Override
    public List<Location> findUserLocations(List<Long> userAcadLocIds) {
        // Same lookup as the two-argument overload but without the academy check, and ordered by
        // the location's own name.
        Criteria criteria = getCriteria(Location.class);
        criteria.createAlias("academyLocations", "acadLocs", JoinType.INNER_JOIN);
        criteria.add(Restrictions.in("acadLocs.id", userAcadLocIds));
        criteria.addOrder(Order.asc("locationName"));
        return this.executeCriteria(criteria);
    }

    @Override
    public Address findAddressByAcademyLocationIdDirectValue(Long academyLocationId) {
        // Reaches the same address as findAddressByAcademyLocationId through joins from the
        // LocationAddress row instead of a subquery; a null id removes the filter.
        Criteria criteria = getCriteria(LocationAddress.class);
        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location.academyLocations", "academyLocations", JoinType.LEFT_OUTER_JOIN);
        if (null != academyLocationId) {
            criteria.add(Restrictions.eq("academyLocations.id", academyLocationId));
        }
        LocationAddress locationAddress = (LocationAddress) criteria.uniqueResult();
        return locationAddress == null ? null : locationAddress.getAddress();
    }

    @Override
    public List<Location> findLocationSmartSearch(String name) {
        Criteria criteria = getCriteria();
        if (name != null) {
            // MatchMode.ANYWHERE wraps the text in wildcards on both sides, so "ban" matches
            // "Urban Campus", unlike the prefix match in findLocations.
            criteria.add(Restrictions.ilike("locationName", name, MatchMode.ANYWHERE));
        }
        criteria.addOrder(Order.asc("locationName"));
        return criteria.list();
    }

    @Override
    public Location findLocationByName(String locationName, String locationCode) {

        Criteria criteria = getCriteria(Location.class);

        // ilike with no wildcard added is a case-insensitive equality test; blank or null values
        // add no filter, so with both blank the first location of an unordered query is returned.
        if (locationName != null && !locationName.equalsIgnoreCase("")) {
            criteria.add(Restrictions.ilike("locationName", locationName));
        }
        if (locationCode != null && !locationCode.equalsIgnoreCase("")) {
            criteria.add(Restrictions.ilike("shortCode", locationCode));
        }
        // Capping the query at one row keeps uniqueResult from throwing when several locations
        // share the name or code.
        criteria.setMaxResults(1);
        return (Location) criteria.uniqueResult();
    }

    @Override
    public List<Location> findAll() throws AcademiaApplicationException {

        Criteria criteria = getCriteria(Location.class);
        criteria.addOrder(Order.asc("locationName"));
        return criteria.list();
    }

    @Override
    public List<WSLocation> findLocationByCodeOrName(String name) {
        Criteria criteria = getCriteria(Location.class);
        // Matches when either the name or the short code contains the text anywhere, ignoring
        // case; a null or empty name returns every location.
        if (name != null && !name.equalsIgnoreCase("")) {
            criteria.add(Restrictions.or(Restrictions.ilike("locationName", "%" + name + "%"),
                    Restrictions.ilike("shortCode", "%" + name + "%")));
        }
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("locationName", "name");
        projections.put("shortCode", "locationCode");
        
        criteria.addOrder(Order.asc("locationName"));
        // The selected columns are loaded into WSLocation beans under the names id, name and
        // locationCode, so criteria.list() returns WSLocation objects.
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSLocation.class);
        return criteria.list();
    }

    @Override
    public List<Map> findByProgramCategoryId(Long programCategoryId) {
        // Finds academy locations that offer a program in the given category, returning their id
        // and display name.
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy");
        criteria.createAlias("location", "location");
        // The inner join over programs yields one row per matching program, and no distinct
        // projection is applied, so a location with two matching programs appears twice.
        criteria.createAlias("programs", "programs");
        criteria.createAlias("programs.programCategory", "programCategory");
        criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
        Map<String, String> projections = new HashMap();
        projections.put("id", "id");
        projections.put("displayName", "locationName");
        criteria.addOrder(Order.asc("location.locationName"));
        DAOUtil.createProjection(criteria, projections);
        return criteria.list();
    }

    @Override
    public List<StudentAttendanceReportModel> findAddressByALId(Long academyLocationId) {

        // Builds report rows of contact details for one academy location, or for every academy
        // location when the id is null.
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academyLocationAddress", "academyLocationAddress", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocationAddress.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        // Country and region are reached through the city here, not through the address's own
        // region links used elsewhere in this class.
        criteria.createAlias("city.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("city.countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("id", academyLocationId));
        }
        Map<String, String> projections = new HashMap();
        projections.put("address.id", "id");
        projections.put("address.addressText", "value");
        projections.put("address.addressText", "value");
        projections.put("address.primaryeEmailId", "emailAddress");
        projections.put("address.faxNumber", "code");
        projections.put("displayName", "academyLocationName");
        projections.put("academyCode", "academyLocationCode");
        projections.put("address.addressText", "academyLocationAddress");
        projections.put("address.phoneNo", "phoneNo");
        projections.put("address.phoneCountryCode", "phoneCountryCode");
        projections.put("address.phoneAreaCode", "phoneAreaCode");
        projections.put("address.faxNumber", "fax");
        projections.put("address.primaryeEmailId", "email");
        projections.put("city.cityName", "city");
        projections.put("country.countryName", "country");
        projections.put("countryRegion.countryRegionName", "countryRegion");
        projections.put("address.pincode", "pincode");
        projections.put("address.cellNo", "mobileNumber");
        projections.put("address.cellCountryCode", "mobileCountryCode");
        criteria.addOrder(Order.asc("locationName"));
        // Each row is loaded into a StudentAttendanceReportModel bean, with the map values naming
        // the bean properties to fill.
        DAOUtil.transformResultListToBeanClass(criteria, projections, StudentAttendanceReportModel.class);
        return criteria.list();
    }

    @Override
    public List<Map> findByProgramGroupCesmId(Long programGroupCesmId) {
        // Same shape as findByProgramCategoryId, but the programs are matched through their CESM
        // group; one row is returned per matching program.
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy");
        criteria.createAlias("location", "location");
        criteria.createAlias("programs", "programs");
        criteria.createAlias("programs.programCESM", "programCESM");
        criteria.createAlias("programCESM.programGroupCESM", "programGroupCESM");
        criteria.add(Restrictions.eq("programGroupCESM.id", programGroupCesmId));
        Map<String, String> projections = new HashMap();
        projections.put("id", "id");
        projections.put("displayName", "locationName");
        criteria.addOrder(Order.asc("location.locationName"));
        DAOUtil.createProjection(criteria, projections);
        return criteria.list();
    }

    @Override
    public NameValueModel findLocationAddressById(Long id) {
        // Returns a summary of the first address linked to the location, with the phone number
        // under mobileNumber and the cell number under secondId.
        Criteria criteria = getCriteria(LocationAddress.class);
        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("city.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("location.id", id));
        Map<String, String> properties = new HashMap<>();
        properties.put("address.addressText", "addressText");
        properties.put("address.phoneNo", "mobileNumber");
        properties.put("address.cellNo", "secondId");
        properties.put("city.cityName", "cityName");
        properties.put("country.countryName", "countryName");
        properties.put("countryRegionByCountryRegionId.countryRegionName", "countryRegionName");
        // Limiting the query to one row lets uniqueResult succeed when a location has several
        // address rows.
        criteria.setMaxResults(1);
        DAOUtil.transformResultListToBeanClass(criteria, properties, NameValueModel.class);
        return (NameValueModel) criteria.uniqueResult();
    }

}
