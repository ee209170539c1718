/*
 * Maps rows of a transport loader into TransServiceRouteUser objects that tie a user to a service
 * route stop. mapFieldSet loads the header metadata once and checks the required columns by their
 * configured labels. It splits the "id/value" stop cell and the "code/..." user cell, takes the
 * service route and route ids from the first row, and checks the name columns against the stored
 * records. vaildOFMapperValue then resolves the stop, the user, the usage flag and the dates onto
 * the object, and vaildUsageStaus rejects an overlapping active mapping. The header map, both ids
 * and username live in instance fields, and no shown code resets them, so they carry from row to
 * row.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Route;
import in.oblaro.academia.server.entity.TransServiceRoute;
import in.oblaro.academia.server.entity.TransServiceRouteStop;
import in.oblaro.academia.server.entity.TransServiceRouteUser;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.RouteService;
import in.oblaro.academia.server.service.TransServiceRouteService;
import in.oblaro.academia.server.service.TransServiceRouteStopService;
import in.oblaro.academia.server.service.TransServiceRouteUserService;
import in.oblaro.academia.server.service.UserService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class TransPersonCoverdMapper extends CommonLoaderMapper implements FieldSetMapper<TransServiceRouteUser> {

    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;

    @Autowired
    private TransServiceRouteStopService transServiceRouteStopService;

    @Autowired
    private TransServiceRouteUserService transServiceRouteUserService;

    @Autowired
    private UserService userService;

    @Autowired
    private TransServiceRouteService transServiceRouteService;

    @Autowired
    private RouteService routeService;

    /**
     * This holds header metadata keyed by codes such as "SERVICE_ROUTE_NAME_HEADER", and it is
     * loaded lazily on the first row. Every label lookup below reads an entry from it by key.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

    private static final String IMPORT_UTILITY_MASTER_CODE = "Transport-Person Coverd";


    /**
     * These are zero-based column indexes, so the file must list its ten columns in this order.
     */
    private static final int SERVICE_ROUTE_ID_HEADER_POSITION = 0;
    private static final int ROUTE_ID_HEADER_POSITION = 1;
    private static final int SERVICE_ROUTE_NAME_HEADER_POSITION = 2;
    private static final int ROUTE_NAME_HEADER_POSITION = 3;
    private static final int USER_TYPE_HEADER_POSITION = 4;
    private static final int USER_NAME_HEADER_POSITION1 = 5;
    private static final int SERVICE_ROUTE_STOP_HEADER_POSITION = 6;
    private static final int USAGE_STATUS_HEADER_POSITION = 7;
    private static final int ADDITION_EFFECTIVE_FROM_POSITION = 8;
    private static final int REMOVAL_EFFECTIVE_FROM_HEADER_POSITION = 9;

    private static final String INVALID_ALLOTMENT_DATE = "Invalid date format,please chosse right date format";
    private static final String INVALID_ALLOTMENT_DATE_REMOVAL = "Effective Removal date should be equal or greater than Addition Effective from date";
    private static final String SERVICE_ROUT_STOP = "Wrong Service Route Stop entered in the loader";
    private static final String SERVICE_ROUT_STOP_MSGE = "Service Route Stop Can not Be Null or Empty";
    private static final String SERVICE_ROUT_NAME_MATCH_MSGE = "Service Route Name Not Match";
    private static final String IS_MAPPED_WITH_ANOTHER_SERVICE_ROUTE = "is mapped with another service route";
    private static final String USER_NAME_ERR_MSG = "Wrong User Name and type entered in the loader";
    private static final String USER_NAME_MAPPED_ERR = "User is already mapped";

    /**
     * Each id is set from the first row that has a value and is then reused for every later row,
     * so the id columns of later rows are ignored.
     */
    private Long serviceRouteId;
    private Long routeNameId;
    /**
     * This holds the whole user cell of the most recent row and serves as the subject of the
     * message for a user already mapped elsewhere.
     */
    private String username = null;

    @Override
    public TransServiceRouteUser mapFieldSet(FieldSet fieldSet) throws BindException {

        if (loaderHeaderCodeMap == null) {
            loaderHeaderCodeMap = getLoaderHeaderCodeMap(IMPORT_UTILITY_MASTER_CODE);
        }

        // Seven columns are checked here. The removal date column is left out because
        // vaildOFMapperValue decides whether it may be empty.
        vaildHeaderNameValue(fieldSet);


        String academyLoctionIdFromFS = fieldSet.readString(SERVICE_ROUTE_ID_HEADER_POSITION);
        String routeIds = fieldSet.readString(ROUTE_ID_HEADER_POSITION);
        String usageStatus = fieldSet.readString(USAGE_STATUS_HEADER_POSITION);
        // The stop column is read as "id/value", so "12/Main Gate" gives id "12" and value "Main
        // Gate". A value with no slash is reported as a wrong stop.
        if (fieldSet.readString(SERVICE_ROUTE_STOP_HEADER_POSITION).trim().split("/").length < 2) {
            throwBindException(SERVICE_ROUT_STOP, fieldSet.readString(SERVICE_ROUTE_STOP_HEADER_POSITION));
        }
        // The cell is split on "/" once for each part. For "12/Main Gate/B", the value is "Main
        // Gate", the id is "12" and the third part is dropped.
        String serviceRouteValue = fieldSet.readString(SERVICE_ROUTE_STOP_HEADER_POSITION).trim().split("/")[1];
        String serviceRouteStopId = fieldSet.readString(SERVICE_ROUTE_STOP_HEADER_POSITION).trim().split("/")[0];
        String addEffectiveDateString = fieldSet.readString(ADDITION_EFFECTIVE_FROM_POSITION);
        String removalEffectiveDateString = fieldSet.readString(REMOVAL_EFFECTIVE_FROM_HEADER_POSITION);
        String userId = fieldSet.readString(USER_NAME_HEADER_POSITION1).trim();
        // The user cell must contain a slash, and the code is everything before the last slash.
        // "EMP01/John" gives "EMP01", and "A/B/C" gives "A/B".
        if (userId.lastIndexOf('/') < 0) {
            throwBindException(USER_NAME_ERR_MSG, userId);
        }
        String userCode = userId.substring(0, userId.lastIndexOf('/'));
        if (userId != null)
            username = userId;
        // The stop id part must be numeric. A cell like "x/Gate" makes Long.valueOf throw
        // NumberFormatException instead of going through throwBindException.
        Long routeStopId = Long.valueOf(serviceRouteStopId);

        /**
         * Service Route Id and Route Id are taken from the first row only
         */
        if (academyLoctionIdFromFS != null && serviceRouteId == null){
            serviceRouteId = Long.valueOf(academyLoctionIdFromFS);
        }
        if (routeIds != null && routeNameId == null){
            routeNameId = Long.valueOf(routeIds);
        }

        // The service route is looked up by the id from the first row. If it exists, the name
        // column must equal its name, ignoring case, and any exception during that comparison,
        // such as from a null service name, is reported with the same name-mismatch message. If no
        // route is found, the name is not checked.
        TransServiceRoute findTransServiceName = transServiceRouteService.findById(serviceRouteId);

        if (findTransServiceName != null ){
            try{
                if(!findTransServiceName.getServiceName().equalsIgnoreCase(fieldSet.readString(SERVICE_ROUTE_NAME_HEADER_POSITION))){
                    throwBindException(SERVICE_ROUT_NAME_MATCH_MSGE, loaderHeaderCodeMap.get("SERVICE_ROUTE_NAME_HEADER").getHeaderLabel());
                }
            }catch (Exception e){
                throwBindException(SERVICE_ROUT_NAME_MATCH_MSGE, loaderHeaderCodeMap.get("SERVICE_ROUTE_NAME_HEADER").getHeaderLabel());
            }
        }

        Route route = routeService.findById(routeNameId);

        // The route name is compared, ignoring case, only when the route and its name both exist.
        if (route != null && route.getRouteName() != null && !route.getRouteName().equalsIgnoreCase(fieldSet.readString(ROUTE_NAME_HEADER_POSITION)) ){
            throwBindException(SERVICE_ROUT_NAME_MATCH_MSGE, loaderHeaderCodeMap.get("ROUTE_NAME_HEADER").getHeaderLabel());
        }

        // The service route object carries only the id. The stop object starts with the route id,
        // and vaildOFMapperValue later overwrites that same object's id with the id of the stop it
        // finds.
        TransServiceRouteUser transServiceRouteUser = new TransServiceRouteUser();
        TransServiceRoute transServiceRoute = new TransServiceRoute();
        transServiceRoute.setId(serviceRouteId);
        TransServiceRouteStop transServiceRouteStop = new TransServiceRouteStop();
        transServiceRouteStop.setId(routeNameId);
        transServiceRouteUser.setTransServiceRoute(transServiceRoute);
        transServiceRouteUser.setTransServiceRouteStop(transServiceRouteStop);
        // dateAdded is the time the row is mapped, not a date read from the file.
        transServiceRouteUser.setDateAdded(new Date());

        WSNameValue wsNameValue = null;

        // wsNameValue is passed as null and only the method's own parameter is reassigned, so the
        // lookup result does not come back here.
        vaildOFMapperValue(usageStatus, serviceRouteValue, addEffectiveDateString, removalEffectiveDateString,  userCode, routeStopId,
                transServiceRouteUser, transServiceRouteStop, wsNameValue, fieldSet);

        // This runs after vaildOFMapperValue because it reads the user and both effective dates
        // from the object.
        vaildUsageStaus(usageStatus, transServiceRouteUser);
        return transServiceRouteUser;
    }

    /**
     * Each message label comes from the header map, so the error text follows the configured
     * labels. The user and stop cells are trimmed before checking, and the others are checked as
     * read.
     */
    private void vaildHeaderNameValue(FieldSet fieldSet) throws BindException{
        emptyString(loaderHeaderCodeMap.get("SERVICE_ROUTE_NAME_HEADER").getHeaderLabel(), fieldSet.readString(SERVICE_ROUTE_NAME_HEADER_POSITION));
        emptyString(loaderHeaderCodeMap.get("ROUTE_NAME_HEADER").getHeaderLabel(), fieldSet.readString(ROUTE_NAME_HEADER_POSITION));
        emptyString(loaderHeaderCodeMap.get("TRANS_USER_TYPE_HEADER").getHeaderLabel(), fieldSet.readString(USER_TYPE_HEADER_POSITION));
        emptyString(loaderHeaderCodeMap.get("TRANS_USER_NAME_HEADER").getHeaderLabel(), fieldSet.readString(USER_NAME_HEADER_POSITION1).trim());
        emptyString(loaderHeaderCodeMap.get("SERVICE_ROUTE_STOP_HEADER").getHeaderLabel(), fieldSet.readString(SERVICE_ROUTE_STOP_HEADER_POSITION).trim());
        emptyString(loaderHeaderCodeMap.get("TRANS_USAGE_STATUS_HEADER").getHeaderLabel(), fieldSet.readString(USAGE_STATUS_HEADER_POSITION));
        emptyString(loaderHeaderCodeMap.get("ADDITION_EFFECTIVE_FROM_HEADER").getHeaderLabel(), fieldSet.readString(ADDITION_EFFECTIVE_FROM_POSITION) );
    }

    private void vaildOFMapperValue(String usageStatus, String serviceRouteValue,
                               String addEffectiveDateString, String removalEffectiveDateString,
                               String userCode, Long routeStopId, TransServiceRouteUser transServiceRouteUser,
                               TransServiceRouteStop transServiceRouteStop,
                               WSNameValue wsNameValue, FieldSet fieldSet)throws BindException{

        if (serviceRouteValue != null) {
            // The stop is found by its value text together with the numeric id taken from the same
            // cell.
            wsNameValue = transServiceRouteStopService.findByValue(serviceRouteValue.trim(), routeStopId);
        } else {
            throwBindException(SERVICE_ROUT_STOP_MSGE, "Service Route Stop");
        }
        if (wsNameValue != null) {
            // The stop id found by the lookup replaces the route id placed on this object earlier.
            transServiceRouteStop.setId(wsNameValue.getId());
            transServiceRouteUser.setTransServiceRouteStop(transServiceRouteStop);
        } else {
            throwBindException(SERVICE_ROUT_STOP, serviceRouteValue);
        }
        if (userCode != null) {
            // The user is found by the code part of the user cell. checkUniqueness receives the
            // user id and the first-row service route id, and a true result lets the row continue.
            User userName = userService.findUsersByCode(userCode);
            if (userName == null) {
                throwBindException(USER_NAME_ERR_MSG, fieldSet.readString(USER_NAME_HEADER_POSITION1));
            }
            Boolean uniqueness = transServiceRouteUserService.checkUniqueness(null,userName.getId(), null, serviceRouteId);
            if (uniqueness){
                // A type cell of "Students" is changed to "Student" before the exact,
                // case-sensitive comparison with the user's group name. Any other spelling must
                // match the group name as stored.
                String userGroup = fieldSet.readString(USER_TYPE_HEADER_POSITION).trim();
                if (userGroup.equals("Students")){
                    userGroup = "Student";
                }
                if (userName != null && userName.getUserGroup().getUserGroupName().equals(userGroup)) {
                    transServiceRouteUser.setUser(userName);
                } else {
                    throwBindException(USER_NAME_ERR_MSG, fieldSet.readString(USER_NAME_HEADER_POSITION1));
                }
            }else{
                throwBindException(USER_NAME_MAPPED_ERR, fieldSet.readString(USER_NAME_HEADER_POSITION1));
            }
        } else {
            throwBindException(USER_NAME_ERR_MSG, loaderHeaderCodeMap.get("REMOVAL_EFFECTIVE_FROM_HEADER").toString());
        }
        // Any usage value other than "NO", ignoring case, is stored as "YES", including blank or
        // unknown text.
        if ("NO".equalsIgnoreCase(usageStatus)){
             transServiceRouteUser.setUsageStatus("NO");
        }else {
             transServiceRouteUser.setUsageStatus("YES");
        }

        // A null result from the date conversion is treated as a bad format.
        Date addEffectiveDate = commonCodeImportUtility.getConvertedDateFromFieldSet(addEffectiveDateString);
        if (addEffectiveDate != null) {
            transServiceRouteUser.setAddtionEffectiveFrom(addEffectiveDate);
        } else {
            throwBindException(INVALID_ALLOTMENT_DATE, loaderHeaderCodeMap.get("ADDITION_EFFECTIVE_FROM_HEADER").toString());
        }
        // The removal date is optional. When given, it must parse and be on or after the addition
        // date: with an addition date of 1 June, a removal date of 1 June is accepted and 31 May
        // is rejected. A valid removal date also stamps dateRemoved with the current time.
        if (removalEffectiveDateString != null && !removalEffectiveDateString.isEmpty()) {
            Date removalEffectiveDate = commonCodeImportUtility.getConvertedDateFromFieldSet(removalEffectiveDateString);
            if (removalEffectiveDate != null) {
                if (removalEffectiveDate.after(addEffectiveDate) || removalEffectiveDate.equals(addEffectiveDate)) {
                    transServiceRouteUser.setRemovalEffectiveForm(removalEffectiveDate);
                    transServiceRouteUser.setDateRemoved(new Date());
                } else {
                    throwBindException(INVALID_ALLOTMENT_DATE_REMOVAL, fieldSet.readString(REMOVAL_EFFECTIVE_FROM_HEADER_POSITION));
                }
            } else {
                throwBindException(INVALID_ALLOTMENT_DATE, loaderHeaderCodeMap.get("REMOVAL_EFFECTIVE_FROM_HEADER").toString());
            }
        }else{
            //which is mandatory field for enter value
            if ( loaderHeaderCodeMap.get("REMOVAL_EFFECTIVE_FROM_HEADER").getIsMandatory().equals(true)){
                // An empty removal cell is rejected only when the header metadata marks this
                // column as mandatory.
                throwBindException(loaderHeaderCodeMap.get("REMOVAL_EFFECTIVE_FROM_HEADER").getHeaderLabel()+" can not be empty or null", fieldSet.readString(REMOVAL_EFFECTIVE_FROM_HEADER_POSITION));
            }
        }
    }

    /**
     * Rows with usage "NO" skip this check. Otherwise the user id, the service route id and both
     * effective dates go to getServiceRouteUserAlreadyMapped, and the row is rejected if the
     * result is non-empty.
     */
    private void vaildUsageStaus(String usageStatus, TransServiceRouteUser transServiceRouteUser)throws BindException{
        if (!"NO".equalsIgnoreCase(usageStatus)){
            List<TransServiceRouteUser> serviceRouteUserMapped = transServiceRouteUserService.getServiceRouteUserAlreadyMapped(transServiceRouteUser.getUser().getId(),
                    transServiceRouteUser.getTransServiceRoute().getId(), transServiceRouteUser.getAddtionEffectiveFrom(), transServiceRouteUser.getRemovalEffectiveForm() );
            if (serviceRouteUserMapped != null && !serviceRouteUserMapped.isEmpty() ){
                // All three branches send the same message with username as the subject, whatever
                // names the matched user has.
                if (serviceRouteUserMapped.get(0).getUser().getPrintName() != null){
                    throwBindException(username, IS_MAPPED_WITH_ANOTHER_SERVICE_ROUTE);
                } else if (serviceRouteUserMapped.get(0).getUser().getFirstName() != null && serviceRouteUserMapped.get(0).getUser().getLastName() != null){
                    throwBindException(username, IS_MAPPED_WITH_ANOTHER_SERVICE_ROUTE);
                }else{
                    throwBindException(username, IS_MAPPED_WITH_ANOTHER_SERVICE_ROUTE);
                }
            }
        }
    }

}
