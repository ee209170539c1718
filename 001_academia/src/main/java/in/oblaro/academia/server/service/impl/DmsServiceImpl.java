/*
 * Connects the application's users to a remote document management server reached under the
 * DMS_URL property. Each public method builds a REST URL, works out credentials for the current
 * caller, hands the HTTP call to DMSUtils and returns the server's response body as a string.
 * getLoggedInUserDetails resolves credentials: it maps the security-context user either to the
 * configured admin account or to the stored user's code and Base64-decoded password, while user
 * provisioning instead takes an admin ticket built from getSysAdminDetails. Requests go either to
 * "/share" paths with a session login on the HttpClient, or to "/alfresco" paths carrying an
 * alf_ticket query parameter. I/O failures are wrapped in AcademiaApplicationException, and some
 * known server error texts are swapped for fixed user-facing messages.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.DmsModel;
import in.oblaro.academia.server.service.DmsService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DMSUtils;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.parser.JSONParser;
import net.minidev.json.parser.ParseException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.codec.Base64;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the "dmsService" bean. No method assigns any field, so each call rebuilds its
 * DmsModel and HttpClient from the security context and the injected properties.
 */
@Service("dmsService")
public class DmsServiceImpl implements DmsService {

    /**
     * Supplies the logged-in WSUser for almost every method, and the Base64 encoding that loginSSO
     * uses to build its token.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Looks up stored users by id to get their code, names, email and Base64-stored password,
     * which are then sent to the DMS.
     */
    @Autowired
    @Qualifier("userDAO")
    private UserDAO userDAO;

    /**
     * Every path appended to this base starts with "/", so the property is joined to it by plain
     * string concatenation.
     */
    @Value("${DMS_URL}")
    private String DMS_URL;

    /**
     * Returned by getPassword only when its isAdmin argument is false.
     */
    @Value("${AUTH_DEFAULT_PASSWORD}")
    private String DEFAULT_PASSWORD;

    /**
     * Used as is by getSysAdminDetails and by the admin branches of getLoggedInUserDetails, and
     * Base64-encoded before it is embedded in the loginSSO token.
     */
    @Value("${AUTH_ADMIN_PASSWORD}")
    private String AUTH_ADMIN_PASSWORD;

    @Value("${SSO_ENABLED}")
    private Boolean ssoEnabled;

    /**
     * Stands in as the DMS user name whenever the caller is a system user or has id 1.
     */
    @Value("${AUTH_ADMIN_NAME}")
    private String AUTH_ADMIN_NAME;

    /**
     * Performs the GET, POST, PUT and DELETE requests, the session login and the ticket retrieval
     * that every method here depends on.
     */
    @Autowired
    private DMSUtils dmsUtil;

    /**
     * deleteUserFromSite matches this text as a substring of the server's error message, and when
     * it is found the whole message is replaced by this text.
     */
    private static final String DELETE_SITE_MESSAGE = "A site requires at least one site manager.";

    /**
     * createSite throws this when the server answers "error.duplicateShortName" or
     * "error.unableToCreate", ignoring case.
     */
    private static final String DUPLICATE_SITE_MESSAGE = "Duplicate Site ! Please change the Site Id";

    /**
     * The next three messages are chosen by createDirectory from substrings of the server
     * response. They are checked in the order duplicate, integrity violation, access denied, so
     * the first match wins.
     */
    private static final String DUPLICATE_CHILD_FOLDER_MESSAGE = "Duplicate Child name is not allowed";

    /**
     * requestToJoinSite throws this when the response text contains the server's invitation
     * exception class name.
     */
    private static final String REQUEST_INVITATION_MESSAGE = "A request to join this site is in pending";

    private static final String VALID_CHILD_FILE_MESSAGE = "File Name is Not Valid";

    private static final String PERMISSION_MESSAGE = "You do not have the appropriate permissions to perform this operation";

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String createSite(DmsModel dmsModel) {
        try {
            // The preset is set on the incoming model first. The system-user branch below replaces
            // dmsModel with the admin model from getSysAdminDetails, so the site is then created
            // through the admin account.
            dmsModel.setSitePreset("site-dashboard");
            WSUser user = academiaHelper.getUserFromTheSecurityContext();
            dmsModel.setUserName(user.getCode());

            // Non-system users are provisioned on the DMS under their own id before the site is
            // created. createUserInAfresco also fills in the password that the session login in
            // createSiteOnAlfresco needs.
            if (!(user.getWhetherSystemUser())) {
                dmsModel.setId(user.getId());
                createUserInAfresco(dmsModel);
            } else {
                dmsModel = getSysAdminDetails();
            }
            String response = createSiteOnAlfresco(dmsModel);
            // Only "success", ignoring case, counts as success. The two named error codes become
            // DUPLICATE_SITE_MESSAGE, and any other response string is returned to the caller
            // unchanged rather than thrown.
            if (response.equalsIgnoreCase("success")) {
                return response;
            } else if (response.equalsIgnoreCase("error.duplicateShortName") || response.equalsIgnoreCase("error.unableToCreate")) {
                throw new AcademiaApplicationException(DUPLICATE_SITE_MESSAGE, ErrorCodeEnum.GENERIC_ERROR);
            }
            return response;
        } catch (IOException | InterruptedException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    public void createTask() {

    }

    @Override
    public void createFile() {

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String getSitesByUser(String userName) {
        WSUser user = academiaHelper.getUserFromTheSecurityContext();
        DmsModel dmsModel = new DmsModel();
        dmsModel.setId(user.getId());
        dmsModel.setUserName(user.getCode());
        // For a system user the model is dropped to null. getAllSites then calls
        // getLoggedInUserDetails(null), which re-reads the security context and returns the admin
        // account instead of a database lookup.
        if (user.getWhetherSystemUser()) {
            dmsModel = null;
        }
        try {
            return getAllSites(dmsModel);
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String addMemberInSites(DmsModel dmsModel) {
        try {
            // Order matters here. createUserInAfresco stores the admin ticket on dmsModel through
            // setTicket, and addMemberInSite reads that ticket into its memberships URL.
            createUserInAfresco(dmsModel);
            String response = addMemberInSite(dmsModel);
            // Unlike createSite, this comparison is case-sensitive. Any other response text is
            // thrown as the error message.
            if (response.equals("success")) {
                return response;
            } else {
                String message = response;
                throw new AcademiaApplicationException(message, ErrorCodeEnum.GENERIC_ERROR);
            }
        } catch (IOException | InterruptedException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    public String smartSearch(String site) {
        try {
            // smartSearchSites catches failures of its HTTP call itself, printing them and
            // returning null, so the caller receives null rather than this exception for those
            // failures.
            return smartSearchSites(site);
        } catch (IOException e) {
            throw new AcademiaApplicationException("SMART_SEARCH_EXCEPTION", ErrorCodeEnum.GENERIC_ERROR);
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String getAllUsersBySite(String site) {
        // Passing null makes the helper resolve the current caller from the security context. Its
        // ticket then authorises the membership query.
        DmsModel model = getLoggedInUserDetails(null);

        String token = dmsUtil.getAlfrescoTicket(model);
        String url = DMS_URL + "/alfresco/s/api/sites/" + site + "/memberships?alf_ticket=" + token;
        try {
            String response = dmsUtil.getMethod(url, false, null, "application/json");
            // The raw membership JSON and the caller's model both go to checkUserRole, and its
            // result is what the caller receives.
            return dmsUtil.checkUserRole(response, model);
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }

    }

    /**
     * Posts the site definition to the "/share" create-site module. The true flag together with
     * dmsModel makes DMSUtils log in a session as that model's user before posting.
     */
    private String createSiteOnAlfresco(DmsModel dmsModel) throws HttpException,IOException, InterruptedException {

        String url = DMS_URL + "/share/service/modules/create-site";
        JSONObject siteObject = new JSONObject();
        siteObject.put("shortName", dmsModel.getSiteId());
        siteObject.put("visibility", dmsModel.getVisibility());
        siteObject.put("sitePreset", dmsModel.getSitePreset());
        siteObject.put("title", dmsModel.getSiteName());
        siteObject.put("description", dmsModel.getDescription());
        return dmsUtil.postMethod(siteObject, url, true, null, dmsModel);
    }

    /**
     * Precondition: dmsModel.getTicket() must already hold a ticket, as set by
     * createUserInAfresco. The "/" characters are stripped from the user name, so a code such as
     * "AB/12" is sent as "AB12", matching the name used when the user was provisioned.
     */
    private String addMemberInSite(DmsModel dmsModel) throws HttpException, IOException, InterruptedException {
        JSONObject siteMemberObject = new JSONObject();
        JSONObject authority = new JSONObject();
        JSONObject person = new JSONObject();
        String url = DMS_URL + "/alfresco/s/api/sites/" + dmsModel.getSiteId() + "/memberships?alf_ticket=" + dmsModel.getTicket();
        siteMemberObject.put("role", dmsModel.getRole());
        siteMemberObject.put("isMemberOfGroup", dmsModel.getIsMemberOfGroup());
        authority.put("authorityType", dmsModel.getAuthorityType());
        authority.put("userName", dmsModel.getUserName().replace("/", ""));
        person.put("userName", dmsModel.getUserName().replace("/", ""));
        siteMemberObject.put("authority", authority);
        siteMemberObject.put("person", person);
        // No session is requested, because the ticket in the URL authenticates this call.
        return dmsUtil.postMethod(siteMemberObject, url, false, null, null);
    }

    /**
     * The search term is appended to the query string as given. The request runs in a session
     * logged in as the current caller.
     */
    private String smartSearchSites(String site) throws HttpException, IOException {
        String url = DMS_URL + "/share/proxy/alfresco/slingshot/live-search-sites?t=" + site;
        DmsModel model = getLoggedInUserDetails(null);
        try {
            return dmsUtil.getMethod(url, true, model, "application/json");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null without any HTTP call when no ticket, or an empty one, can be obtained for the
     * resolved user.
     */
    private String getAllSites(DmsModel dmsModel) throws HttpException, IOException {
        DmsModel model = getLoggedInUserDetails(dmsModel);
        String ticket = dmsUtil.getAlfrescoTicket(model);
        if (ticket != null && !ticket.isEmpty()) {
            // Lists the sites of one person through the ticket-authenticated
            // "/alfresco/s/api/people/{user}/sites" path.
            String url = DMS_URL + "/alfresco/s/api/" + "people/" + model.getUserName().replace("/", "") + "/sites?alf_ticket=" + ticket;
            return dmsUtil.getMethod(url, false, null, "application/json");
        }
        return null;
    }

    /**
     * Creates the DMS person for the given model. When dmsModel is not null,
     * getLoggedInUserDetails fills in and returns that same object, so model and dmsModel are one
     * instance here.
     */
    private void createUserInAfresco(DmsModel dmsModel) throws HttpException,IOException {
        JSONObject siteMemberObject = new JSONObject();
        DmsModel model = getLoggedInUserDetails(dmsModel);
        // People are created with a ticket from the admin credentials, not the caller's. That
        // ticket is also kept on dmsModel for the later membership call in addMemberInSites.
        String ticket = dmsUtil.getAlfrescoTicket(getSysAdminDetails());
        dmsModel.setTicket(ticket);
        String url = DMS_URL + "/alfresco/s/api/people?alf_ticket=" + ticket;
        siteMemberObject.put("userName", model.getUserName().replace("/", ""));
        siteMemberObject.put("firstName", model.getFirstName());
        // A missing last name is sent as an empty string rather than null.
        siteMemberObject.put("lastName", (model.getLastName() != null) ? model.getLastName() : "");
        siteMemberObject.put("email", model.getEmail());
        siteMemberObject.put("password", model.getPassword());
        // The response is compared only with "success", and any other outcome is not acted on.
        // Callers therefore go on whether or not a new account was created.
        String response = dmsUtil.postMethod(siteMemberObject, url, false, null, null);
        dmsModel.setPassword(model.getPassword());
        if (response.equals("success")) {
            dmsModel.setPassword(model.getPassword());
        }
    }

    /**
     * Resolves DMS credentials in one of three ways. A null argument is resolved from the security
     * context, where a system user maps to the admin name and password. A non-null model with id 1
     * maps to the admin as well. Every other id is loaded from the database to fill in code,
     * names, email and decoded password. A non-null argument is filled in and returned as the same
     * object.
     */
    private DmsModel getLoggedInUserDetails(DmsModel dmsModel) {
        if (dmsModel == null) {
            dmsModel = new DmsModel();
            WSUser user = academiaHelper.getUserFromTheSecurityContext();
            // System users return immediately with the admin name, the admin password and
            // whetherAdmin set, so no database lookup happens for them.
            if(user.getWhetherSystemUser()) {
                dmsModel.setId(user.getId());
                dmsModel.setUserName(AUTH_ADMIN_NAME);
                dmsModel.setWhetherAdmin(true);
                dmsModel.setPassword(getPassword(true));
                return dmsModel;
            }
            else {
                // Only the id is set here. The shared lookup below fills in the rest of the
                // fields.
                dmsModel.setId(user.getId());
            }
        } else {
            // user id 1 is mapped to the DMS administrator account
            if (dmsModel.getId() == 1) {
                // getId() is unboxed for the comparison above, so a non-null model must carry an
                // id before this method is called.
                dmsModel.setId(Long.valueOf(1));
                dmsModel.setUserName(AUTH_ADMIN_NAME);
                dmsModel.setWhetherAdmin(true);
                dmsModel.setPassword(getPassword(true));
                return dmsModel;
            }
        }
        Long userId = dmsModel.getId();
        // The stored user record is used as is, so the id must match an existing user.
        User user = userDAO.findById(userId);
        String password = user.getPasswordBase64();
        dmsModel.setUserName(user.getCode());
        dmsModel.setFirstName(user.getFirstName());
        // A missing last name becomes an empty string, the same rule createUserInAfresco applies.
        dmsModel.setLastName((user.getLastName() != null) ? user.getLastName() : "");
        dmsModel.setEmail(user.getEmailId());
        // The stored password is Base64-decoded into the plain string sent to the DMS. When
        // nothing is stored, the model's password is left as it was, which is null for a fresh
        // model.
        if (password != null) {
            byte[] bytesEncoded = Base64.decode(password.getBytes());
            String encodedBase64Password = new String(bytesEncoded);
            dmsModel.setPassword(encodedBase64Password);
        }
        return dmsModel;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String deleteMemberFromSite(String site, String user) {
        try {
            return deleteUserFromSite(site, user);
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    private String deleteUserFromSite(String site, String user) throws IOException {
        DmsModel dmsModel = getLoggedInUserDetails(null);
        HttpClient client = new HttpClient();
        // The session login receives a null model, and DMSUtils decides which account that stands
        // for.
        dmsUtil.login(client, null);
        // A non-null user argument replaces the caller's name, so passing null removes the calling
        // user from the site.
        if (user != null) {
            dmsModel.setUserName(user);
        }
        String url = DMS_URL + "/share/proxy/alfresco/api/sites/" + site + "/memberships/" + dmsModel.getUserName().replace("/", "");
        // Spaces in the site or user name are turned into "%20" because the URL is otherwise not
        // encoded.
        DeleteMethod deleteMethod = new DeleteMethod(url.replace(" ", "%20"));
        JSONObject object = new JSONObject();
        try {
            int status = client.executeMethod(deleteMethod);
            JSONParser parser = new JSONParser(448);
            // HTTP 200 returns "success". HTTP 404 falls through to an empty JSON array string
            // "[]". Any other status has its JSON body parsed and its message thrown.
            if (status == HttpStatus.SC_OK) {
                return "success";
            } else if (status != HttpStatus.SC_NOT_FOUND) {
                object = (JSONObject) parser.parse(deleteMethod.getResponseBodyAsString());
                // When the server message contains the last-manager text, only that fixed sentence
                // is shown. Otherwise the server's full message is passed on.
                throw new AcademiaApplicationException((object.get("message").toString().contains(DELETE_SITE_MESSAGE)) ? DELETE_SITE_MESSAGE : object.get("message").toString(), ErrorCodeEnum.GENERIC_ERROR);
            }
            JSONArray json = new JSONArray();
            return json.toString();
        } catch (AcademiaApplicationException err) {
            throw err;
        } catch (Exception err) {
            throw new AcademiaApplicationException(object.get("message").toString(), ErrorCodeEnum.GENERIC_ERROR);
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String deleteSite(String site) {
        try {
            return deleteAlfrescroSite(site);
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    private String deleteAlfrescroSite(String site) throws HttpException, IOException {

        DmsModel dmsModel = getLoggedInUserDetails(null);
        HttpClient client = new HttpClient();
        // Unlike deleteUserFromSite, the session logs in as the resolved caller, so the deletion
        // runs with that user's rights.
        dmsUtil.login(client, dmsModel);
        PostMethod method = new PostMethod(DMS_URL + "/share/service/modules/delete-site");
        JSONObject object = new JSONObject();
        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put("shortName", site);
            method.setRequestHeader("Content-Type", "application/json");
            method.setRequestHeader("Accept", "application/json");
            method.setRequestEntity(new StringRequestEntity(requestObject.toString(), "application/json", "UTF-8"));
            int status = client.executeMethod(method);
            JSONParser parser = new JSONParser(448);
            // The body is parsed before the status is checked, so the server's message is ready
            // for the error path. On HTTP 200 the raw body text is returned.
            object = (JSONObject) parser.parse(method.getResponseBodyAsString());
            if (status == HttpStatus.SC_OK) {
                return method.getResponseBodyAsString();
            } else {
                throw new AcademiaApplicationException(object.get("message").toString(), ErrorCodeEnum.GENERIC_ERROR);
            }

        } catch (Exception err) {
            throw new AcademiaApplicationException(object.get("message").toString(), ErrorCodeEnum.GENERIC_ERROR);
        }

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String addFavSite(String site) {
        DmsModel model = getLoggedInUserDetails(null);

        // The favourite timestamp is the current instant converted to UTC, and the Joda DateTime
        // toString gives it in ISO-8601 form.
        DateTime now = new DateTime();
        DateTime dateTime = now.toDateTime(DateTimeZone.UTC);

        // The true flag together with the timestamp asks getFavJSONObject for an "add" payload.
        // deleteFavSite passes null and false for the same site.
        JSONObject jsonObject = dmsUtil.getFavJSONObject(site, dateTime.toString(), true);
        String url = DMS_URL + "/share/proxy/alfresco/api/people/" + model.getUserName().replace("/", "") + "/preferences";
        try {
            // Preferences are posted under the caller's own people path through a session logged
            // in as the caller.
            return dmsUtil.postMethod(jsonObject, url, true, null, model);
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String deleteFavSite(String site) {
        DmsModel model = getLoggedInUserDetails(null);
        // No timestamp is needed for the removal payload, so null is passed.
        JSONObject jsonObject = dmsUtil.getFavJSONObject(site, null, false);
        String url = DMS_URL + "/share/proxy/alfresco/api/people/" + model.getUserName().replace("/", "") + "/preferences";
        try {
            return dmsUtil.postMethod(jsonObject, url, true, null, model);
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String getFavSite() {
        DmsModel model = getLoggedInUserDetails(null);

        String url = DMS_URL + "/share/proxy/alfresco/api" + "/people/" + model.getUserName().replace("/", "") + "/sites/favourites";
        try {
            // The session login receives a null model, while the URL still names the caller's own
            // favourites.
            return dmsUtil.getMethod(url, true, null, "application/json");
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String updateSite(DmsModel dmsModel) {
        DmsModel model = getLoggedInUserDetails(null);
        // The site is addressed by the siteId on the argument, while the PUT is sent with the
        // credentials of the caller resolved above.
        String url = DMS_URL + "/share/proxy/alfresco/api" + "/sites/" + dmsModel.getSiteId();

        JSONObject siteObject = new JSONObject();
        // Only short name, visibility, title and description are sent. The site preset stays as it
        // was when the site was created.
        siteObject.put("shortName", dmsModel.getSiteId());
        siteObject.put("visibility", dmsModel.getVisibility());
        siteObject.put("title", dmsModel.getSiteName());
        siteObject.put("description", dmsModel.getDescription());
        try {
            return dmsUtil.putMethod(url, model, siteObject);
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String getFavSiteById(String site) {
        DmsModel model = getLoggedInUserDetails(null);
        String url = DMS_URL + "/share/proxy/alfresco/api" + "/people/" + model.getUserName().replace("/", "") + "/preferences";
        try {
            // Reads the caller's whole preferences document, and getFavSite then looks up the one
            // site in it.
            String response = dmsUtil.getMethod(url, true, model, "application/json");
            Boolean isTrue = getFavSite(response, site);
            JSONObject object = new JSONObject();
            // The answer is wrapped as {"showRemoveFavourite": true|false}, where true means the
            // site is already a favourite.
            object.put("showRemoveFavourite", isTrue);
            return object.toJSONString();
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String getDocumentLibraryBySiteId(String site, String filterBy) {

        DmsModel model = getLoggedInUserDetails(null);
        // The filter value is appended without encoding, so it must already be valid in a URL
        // query.
        String url = DMS_URL + "/share/proxy/alfresco/slingshot/doclib/doclist/documents/site/" + site + "/documentLibrary?filter=" + filterBy;

        try {
            return dmsUtil.getMethod(url, true, model, "application/json");
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String getUserActivityBySiteId(DmsModel dmsModel) {

        DmsModel model = getLoggedInUserDetails(null);
        // Four filters from the model are copied straight into the dashlet query string, with the
        // site mode fixed to "site".
        String url = DMS_URL + "/share/service/components/dashlets/activities/list?site=" + dmsModel.getSiteId() + "&mode=site&dateFilter=" + dmsModel.getDateFilter() + "&userFilter=" + dmsModel.getUserFilter() + "&activityFilter=" + dmsModel.getActivityFilter();
        try {
            // This dashlet returns markup, so the request asks for "text/html" and the caller
            // receives HTML, not JSON.
            return dmsUtil.getMethod(url, true, model, "text/html");
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String getSiteByShortName(String site) {
        String url = DMS_URL + "/share/proxy/alfresco/api" + "/sites/" + site;
        try {
            // No caller is resolved here. The session login receives a null model.
            return dmsUtil.getMethod(url, true, null, "application/json");
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String uploadDocumentInSite(byte[] b, DmsModel dmsModel) {
        DmsModel model = getLoggedInUserDetails(null);
        // The caller's ticket is stored on the request model, which uploadDocument then uses to
        // authenticate the upload of the raw bytes.
        String ticket = dmsUtil.getAlfrescoTicket(model);
        dmsModel.setTicket(ticket);
        return dmsUtil.uploadDocument(b, dmsModel);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String requestToJoinSite(DmsModel dmsModel) {
        DmsModel model = getLoggedInUserDetails(null);
        String url = DMS_URL + "/share/proxy/alfresco/api" + "/sites/" + dmsModel.getSiteId() + "/invitations";
        try {
            JSONObject object = new JSONObject();
            object.put("invitationType", dmsModel.getInvitationType());
            object.put("inviteeComments", dmsModel.getInviteeComments());
            object.put("inviteeRoleName", dmsModel.getInviteeRoleName());
            // The invitee is always the calling user, whatever user name the request model holds.
            object.put("inviteeUserName", model.getUserName().replace("/", ""));
            String response = dmsUtil.postMethod(object, url, true, null, model);
            // A response mentioning the invitation exception class is taken as an already pending
            // request. Any other response is returned unchanged.
            if (response.contains("org.alfresco.service.cmr.invitation.InvitationException")) {
                throw new AcademiaApplicationException(REQUEST_INVITATION_MESSAGE, ErrorCodeEnum.GENERIC_ERROR);
            } else {
                return response;
            }
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String showPendingRequests(String siteId) {
        DmsModel model = getLoggedInUserDetails(null);
        // Looks for tasks assigned to the caller that relate to this site. The site id is used
        // both in the resource-name property filter and in the exclusion pattern.
        String url = DMS_URL + "/share/proxy/alfresco/api" + "/task-instances?authority=" + model.getUserName().replace("/", "") + "&property=imwf:resourceName/" + siteId + "&properties=bpm_priority,bpm_status,bpm_dueDate,bpm_description,bpm_id&exclude=wcmwf:*siteShortName=" + siteId;
        try {
            // Building a URL checks the syntax first. A MalformedURLException is an IOException,
            // so it ends in the generic application exception below.
            URL url1 = new URL(url);
            return dmsUtil.getMethod(url1.toString(), true, model, "application/json");
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String approveRejectSiteRequest(String userActivityId, String status, String comment) {
        DmsModel model = getLoggedInUserDetails(null);
        try {
            // The task id is URL-encoded because it becomes a path segment.
            String url = DMS_URL + "/share/proxy/alfresco/api" + "/task/" + URLEncoder.encode(userActivityId, "UTF-8") + "/formprocessor";
            JSONObject object = new JSONObject();
            // A null comment is sent as an empty string. The outcome comes straight from the
            // status argument, and the transition is always "Next".
            object.put("prop_bpm_comment", comment == null ? "" : comment);
            object.put("prop_imwf_reviewOutcome", status);
            object.put("prop_transitions", "Next");
            return dmsUtil.postMethod(object, url, true, null, model);
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String getDocsLibraryList(String siteId, String folderName) {
        DmsModel model = getLoggedInUserDetails(null);
        // A null folder becomes an empty segment, so the URL ends in
        // "documentLibrary/?filter=path" and lists the library root.
        folderName = (folderName == null) ? "" : folderName;
        // Returns at most 500 entries starting at position 1, newest first by modified date, since
        // sortAsc is false and the sort field is the encoded "cm:modified".
        String url = DMS_URL + "/share/service/components/documentlibrary/data/doclist/all/site/" + siteId + "/documentLibrary/" + folderName + "?filter=path&size=500&pos=1&sortAsc=false&sortField=cm%3Amodified&view=browse";
        try {
            URL url1 = new URL(url);
            // Only spaces are encoded, and only after the URL syntax check, so other special
            // characters in the folder name must already be encoded by the caller.
            return dmsUtil.getMethod(url1.toString().replace(" ", "%20"), true, model, "application/json");
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String createDirectory(DmsModel dmsModel) {
        DmsModel model = getLoggedInUserDetails(null);
        String url = DMS_URL + "/share/proxy/alfresco/api" + "/type/cm%3Afolder/formprocessor";
        try {
            JSONObject object = new JSONObject();
            // alf_destination is the node the new folder is created in, taken from the model's
            // workspace field. A null description is sent as an empty string.
            object.put("alf_destination", dmsModel.getWorkSpace());
            object.put("prop_cm_description", (dmsModel.getDescription() == null) ? "" : dmsModel.getDescription());
            object.put("prop_cm_name", dmsModel.getFolderName());
            object.put("prop_cm_title", dmsModel.getFolderTitle());
            String response = dmsUtil.postMethod(object, url, true, null, model);
            if (response.contains("org.alfresco.service.cmr.repository.DuplicateChildNodeNameException")) {
                throw new AcademiaApplicationException(DUPLICATE_CHILD_FOLDER_MESSAGE, ErrorCodeEnum.GENERIC_ERROR);
            } else if (response.contains("Found 1 integrity violations")) {
                throw new AcademiaApplicationException(VALID_CHILD_FILE_MESSAGE, ErrorCodeEnum.GENERIC_ERROR);
            } else if (response.contains("org.alfresco.repo.security.permissions.AccessDeniedException")) {
                throw new AcademiaApplicationException(PERMISSION_MESSAGE, ErrorCodeEnum.GENERIC_ERROR);
            }
            // Any response that matches none of the three known error texts, including other
            // errors, is returned unchanged.
            return response;
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String copyDirectoryAndDocument(DmsModel dmsModel) {
        DmsModel model = getLoggedInUserDetails(null);
        // The model's node field holds one or more node references separated by commas, and all of
        // them are copied in one request.
        String[] nodes = dmsModel.getNode().split(",");
        String subNode = dmsModel.getParentNode().substring(dmsModel.getParentNode().lastIndexOf('/') + 1);
        String url = DMS_URL + "/share/proxy/alfresco/slingshot/doclib/action" + "/copy-to/node/workspace/SpacesStore/" + subNode;
        try {
            JSONObject object = new JSONObject();
            object.put("nodeRefs", nodes);
            object.put("parentId", dmsModel.getParentNode());
            return dmsUtil.postMethod(object, url, true, null, model);
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String moveDirectoryAndDocument(DmsModel dmsModel) {
        DmsModel model = getLoggedInUserDetails(null);
        // Same input rules as the copy method: comma-separated node references, with the target id
        // taken from the last segment of parentNode.
        String[] nodes = dmsModel.getNode().split(",");
        String subNode = dmsModel.getParentNode().substring(dmsModel.getParentNode().lastIndexOf('/') + 1);
        String url = DMS_URL + "/share/proxy/alfresco/slingshot/doclib/action" + "/move-to/node/workspace/SpacesStore/" + subNode;
        try {
            JSONObject object = new JSONObject();
            object.put("nodeRefs", nodes);
            object.put("parentId", dmsModel.getParentNode());
            return dmsUtil.postMethod(object, url, true, null, model);
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String deleteDirectoryAndDocument(DmsModel dmsModel) {
        DmsModel model = getLoggedInUserDetails(null);
        String[] nodes = dmsModel.getNode().split(",");
        // The alf_method=delete query parameter marks this POST as a deletion of every listed
        // node.
        String url = DMS_URL + "/share/proxy/alfresco/slingshot/doclib/action" + "/files?alf_method=delete";
        try {
            JSONObject object = new JSONObject();
            object.put("nodeRefs", nodes);
            return dmsUtil.postMethod(object, url, true, null, model);
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String downloadDirectoryAndDocumentZip(DmsModel dmsModel) {

        DmsModel model = getLoggedInUserDetails(null);
        // This ticket is both sent with the archive request and appended to the returned download
        // link.
        String ticket = dmsUtil.getAlfrescoTicket(model);
        String[] nodes = dmsModel.getNode().split(",");
        JSONArray array = new JSONArray();
        // Each comma-separated node becomes its own {"nodeRef": ...} entry in the array posted to
        // the downloads service.
        for (int i = 0; i < nodes.length; i++) {
            JSONObject object = new JSONObject();
            object.put("nodeRef", nodes[i]);
            array.add(object);
        }
        String url = DMS_URL + "/alfresco/service/api/internal/downloads?alf_ticket=" + ticket;
        try {
            // Uses the private JSONArray overload below, which both starts the archive and waits
            // for it to be ready.
            return postMethod(array, url, true, ticket, dmsModel);
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    /**
     * On HTTP 200 it reads the archive's nodeRef, hands it to downloadingStatus and returns
     * {"url", "status":"success"} with the ticket appended to the link. Any other status returns
     * the server's message as a plain string instead of throwing.
     */
    private String postMethod(JSONArray object, String url, Boolean isSessionRequired, String alfs_ticket, DmsModel dmsModel) throws HttpException, IOException {
        HttpClient client = new HttpClient();
        // A session is opened only when asked for. The single caller here passes true with the
        // request model.
        if (isSessionRequired) {
            dmsUtil.login(client, dmsModel);
        }
        PostMethod createSitePost = new PostMethod(url.replace(" ", "%20"));
        try {
            createSitePost.setRequestHeader("Content-Type", "application/json");
            createSitePost.setRequestHeader("Accept", "application/json");
            createSitePost.setRequestEntity(new StringRequestEntity(object.toString(), "application/json", "UTF-8"));
            int status = client.executeMethod(createSitePost);
            JSONParser parser = new JSONParser(448);
            if (status == HttpStatus.SC_OK) {
                JSONObject response = (JSONObject) parser.parse(createSitePost.getResponseBodyAsString());
                // The nodeRef of the new download request identifies the archive that
                // downloadingStatus polls and then deletes.
                String node = response.get("nodeRef").toString();
                String downloadResponse = downloadingStatus(node, dmsUtil, dmsModel);
                if (downloadResponse != null) {
                    // Appending the ticket lets the returned content URL be fetched without a
                    // session.
                    downloadResponse = downloadResponse + "?alf_ticket=" + alfs_ticket;
                    JSONObject downloadLinkResponse = new JSONObject();
                    downloadLinkResponse.put("url", downloadResponse);
                    downloadLinkResponse.put("status", "success");
                    return downloadLinkResponse.toString();
                } else {
                    throw new AcademiaApplicationException("EXCEPTION_GENERATING_ZIP", ErrorCodeEnum.GENERIC_ERROR);
                }
            } else {
                JSONObject response = (JSONObject) parser.parse(createSitePost.getResponseBodyAsString());
                return response.get("message").toString();
            }
        } catch (Exception err) {
            throw new AcademiaApplicationException(err.toString(), ErrorCodeEnum.GENERIC_ERROR);
        }
    }

    // Polls the archive status until it is DONE, then removes the download request and builds the content URL
    private String downloadingStatus(String node, DMSUtils dmsUtil, DmsModel dmsModel) throws HttpException, IOException, ParseException {
        JSONParser parser = new JSONParser(448);
        String workspace = node.substring(0, node.indexOf(':'));
        String spaceStore = node.substring(node.indexOf("//") + 2, node.lastIndexOf('/'));
        String subNode = node.substring(node.lastIndexOf('/') + 1);
        String statusUrl = DMS_URL + "/share/proxy/alfresco/api/internal/downloads/" + workspace + "/" + spaceStore + "/" + subNode + "/status";
        String statusResponseAsString = dmsUtil.getMethod(statusUrl, true, null, "application/json");
        JSONObject statusResponse = (JSONObject) parser.parse(statusResponseAsString);
        // Any status other than DONE, ignoring case, makes the method call itself with the same
        // arguments before it continues to the delete step below.
        if (!(statusResponse.get("status").toString().equalsIgnoreCase("DONE"))) {
            downloadingStatus(node, dmsUtil, dmsModel);
        }
        String url = DMS_URL + "/share/proxy/alfresco/api/internal/downloads/" + workspace + "/" + spaceStore + "/" + subNode;
        // The download request is deleted once the archive is done. The content URL is built only
        // when that delete reports "success", and null otherwise makes postMethod throw
        // EXCEPTION_GENERATING_ZIP.
        String response = dmsUtil.deleteMethod(url);
        if (response.equalsIgnoreCase("success")) {
            // The file name from the request model is appended as the last path segment of the
            // content URL.
            return DMS_URL + "/alfresco/s/api/node/content/" + workspace + "/" + spaceStore + "/" + subNode + "/" + dmsModel.getFileName();

        } else {
            return null;
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String downloadDirectoryAndDocument(DmsModel dmsModel) {
        // No HTTP request is made. A direct content link is built from the node reference and the
        // caller's ticket.
        String node = dmsModel.getNode();
        DmsModel model = getLoggedInUserDetails(null);
        String ticket = dmsUtil.getAlfrescoTicket(model);
        String workspace = node.substring(0, node.indexOf(':'));
        String spaceStore = node.substring(node.indexOf("//") + 2, node.lastIndexOf('/'));
        String subNode = node.substring(node.lastIndexOf('/') + 1);
        // The a=true parameter is sent with the content request, and the caller's ticket is
        // embedded in the link.
        String url = DMS_URL + "/alfresco/s/api/node/content/" + workspace + "/" + spaceStore + "/" + subNode + "/" + dmsModel.getFileName() + "?a=true&alf_ticket=" + ticket;
        try {
            JSONObject downloadLinkResponse = new JSONObject();
            downloadLinkResponse.put("url", url);
            downloadLinkResponse.put("status", "success");
            return downloadLinkResponse.toString();
        } catch (Exception e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String getAllSites() {
        DmsModel model = getLoggedInUserDetails(null);
        // Asks for up to 500 sites on which the caller holds a user role, through a session logged
        // in as the caller.
        String url = DMS_URL + "/share/proxy/alfresco/api" + "/sites?roles=user&size=500";
        try {
            String response = dmsUtil.getMethod(url, true, model, "application/json");
            // A null response is taken to mean the caller has no DMS account yet. The caller is
            // then provisioned and the query is retried once, and that second result is returned
            // whatever it is.
            if (response != null) {
                return response;
            } else {
                createUserInAfresco(model);
                return dmsUtil.getMethod(url, true, model, "application/json");
            }

        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String editOfflineDocuments(DmsModel dmsModel) {
        String node = dmsModel.getNode();
        String workSpace = node.substring(0, node.indexOf(':'));
        String spaceStore = node.substring(node.indexOf("//") + 2, node.lastIndexOf('/'));
        String subNode = node.substring(node.lastIndexOf('/') + 1);
        DmsModel model = getLoggedInUserDetails(null);
        String ticket = dmsUtil.getAlfrescoTicket(model);
        // Posts to the checkout action for the node, split the same way as in downloadingStatus.
        String url = DMS_URL + "/share/proxy/alfresco/slingshot/doclib/action" + "/checkout/node/" + workSpace + "/" + spaceStore + "/" + subNode;
        try {
            JSONObject object = new JSONObject();
            String response = dmsUtil.postMethod(object, url, true, ticket, model);
            JSONParser parser = new JSONParser(448);
            object = (JSONObject) parser.parse(response);
            JSONArray array = (JSONArray) object.get("results");
            JSONObject arrayObject = (JSONObject) array.get(0);
            // Only the first result's downloadUrl is used. It is joined to "/alfresco/s/" and the
            // ticket is added with "&", so downloadUrl is expected to carry a query string
            // already.
            String downloadUrl = arrayObject.get("downloadUrl").toString();
            JSONObject responseObject = new JSONObject();
            responseObject.put("url", DMS_URL + "/alfresco/s/" + downloadUrl + "&alf_ticket=" + ticket);
            responseObject.put("success", "true");
            return responseObject.toString();
        } catch (IOException | ParseException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String cancelEditOfflineDocuments(DmsModel dmsModel) {
        String node = dmsModel.getNode();
        String workSpace = node.substring(0, node.indexOf(':'));
        String spaceStore = node.substring(node.indexOf("//") + 2, node.lastIndexOf('/'));
        String subNode = node.substring(node.lastIndexOf('/') + 1);
        DmsModel model = getLoggedInUserDetails(null);
        String ticket = dmsUtil.getAlfrescoTicket(model);
        String url = DMS_URL + "/share/proxy/alfresco/slingshot/doclib/action" + "/cancel-checkout/node/" + workSpace + "/" + spaceStore + "/" + subNode;
        try {
            JSONObject object = new JSONObject();
            // An empty JSON object is posted. The node in the URL is all the cancel-checkout
            // action needs.
            return dmsUtil.postMethod(object, url, true, ticket, model);
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    /**
     * Walks the preferences tree org → alfresco → share → sites → favourites and reads the entry
     * keyed by the site id. If any level is missing, a NullPointerException results, which
     * getFavSiteById catches. An absent entry counts as false.
     */
    private Boolean getFavSite(String response, String site) throws ParseException {

        JSONParser parser = new JSONParser(448);
        JSONObject object = (JSONObject) parser.parse(response);
        JSONObject org = (JSONObject) object.get("org");
        JSONObject alfresco = (JSONObject) org.get("alfresco");
        JSONObject share = (JSONObject) alfresco.get("share");
        JSONObject sites = (JSONObject) share.get("sites");
        JSONObject favourites = (JSONObject) sites.get("favourites");
        object = new JSONObject();
        Boolean isTrue = ((Boolean) favourites.get(site));
        parser = null;
        org = null;
        alfresco = null;
        share = null;
        sites = null;
        favourites = null;
        isTrue = (isTrue == null) ? false : isTrue;
        return isTrue;
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String getDocVersions(String node) {

        DmsModel model = getLoggedInUserDetails(null);
        // The node reference is appended to the query without encoding.
        String url = DMS_URL + "/share/proxy/alfresco/api/version?nodeRef=" + node;

        try {
            String response = dmsUtil.getMethod(url, true, model, "application/json");
            // Both branches return the response, so null is passed through to the caller
            // unchanged.
            if (response == null) {
                return null;
            } else {
                return response;
            }
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String revertVersion(DmsModel dmsModel) {
        DmsModel model = getLoggedInUserDetails(null);
        String url = DMS_URL + "/share/proxy/alfresco/api" + "/revert";

        try {
            JSONObject object = new JSONObject();
            object.put("nodeRef", dmsModel.getNode());
            object.put("version", dmsModel.getVersion());
            object.put("majorVersion", dmsModel.getMajorVersion());
            // A null description becomes an empty string. Version and major-version flags are
            // copied from the model as is.
            object.put("description", dmsModel.getDescription() == null ? "" : dmsModel.getDescription());
            return dmsUtil.postMethod(object, url, true, null, model);
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String createWorkFlow(DmsModel dmsModel) {
        DmsModel model = getLoggedInUserDetails(null);
        try {
            // activityId names the workflow definition here and is URL-encoded into the
            // formprocessor path.
            String url = DMS_URL + "/share/proxy/alfresco/api" + "/workflow/" + URLEncoder.encode(dmsModel.getActivityId(), "UTF-8") + "/formprocessor";
            JSONObject object = new JSONObject();
            object.put("alf_destination", dmsModel.getParentNode());
            object.put("prop_bpm_workflowDescription", dmsModel.getDescription() == null ? "" : dmsModel.getDescription());
            object.put("prop_bpm_workflowDueDate", dmsModel.getWorkFlowDueDate());
            object.put("prop_bpm_workflowPriority", dmsModel.getWorkFlowPriority());
            // Here the model's userName holds comma-separated user ids. They are resolved to DMS
            // person node references, and that helper also writes a decoded password back onto
            // dmsModel.
            object.put("assoc_bpm_assignees_added", createMultipleUserInAlfresco(dmsModel));
            object.put("assoc_bpm_assignees_removed", (dmsModel.getUserToBeRemoved() == null ? "" : dmsModel.getUserToBeRemoved()));
            object.put("prop_wf_requiredApprovePercent", dmsModel.getRequiredApprovedPercentage());
            // The node becomes the workflow's package item, and null is sent as an empty string.
            object.put("assoc_packageItems_added", dmsModel.getNode() == null ? "" : dmsModel.getNode());
            object.put("assoc_packageItems_removed", "");
            return dmsUtil.postMethod(object, url, true, null, model);
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String getTaskListByAuthority(String state) {
        DmsModel model = getLoggedInUserDetails(null);
        String ticket = dmsUtil.getAlfrescoTicket(model);
        // Workflow types to leave out of the caller's task list. The list is URL-encoded below
        // because it contains '$', ':' and '*'.
        String exclude = "jbpm$wcmwf:*,jbpm$wf:articleapproval,activiti$publishWebContent,jbpm$publishWebContent," +
                "jbpm$inwf:invitation-nominated,jbpm$imwf:invitation-moderated,activiti$activitiInvitationModerated," +
                "activiti$activitiInvitationNominated,activiti$activitiInvitationNominatedAddDirect,activiti$resetPassword," +
                "jbpm$wswf:readContactProcess,jbpm$wswf:reviewPublish,jbpm$wswf:publishTree,activiti$readContactProcess," +
                "activiti$activitiInvitationModerated";

        try {
            // Fetches at most 100 tasks from offset 0. Only a state equal to "COMPLETED" adds the
            // completed filter, and any other value, including null, adds no state filter.
            String url = DMS_URL + "/alfresco/s/api" + "/task-instances?authority=" + model.getUserName().replace("/", "") + "&properties=bpm_priority,bpm_status,bpm_dueDate,bpm_description&exclude=" + URLEncoder.encode(exclude, "UTF-8") + "&skipCount=0&maxItems=100" + (((state != null) && (state.equals("COMPLETED"))) ? "&state=COMPLETED" : "") + "&alf_ticket=" + ticket;
            String response = dmsUtil.getMethod(url, false, null, "application/json");
            if (response == null) {
                return null;
            } else {
                return response;
            }
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String reassignedWorkFlow(DmsModel dmsModel) {
        DmsModel model = getLoggedInUserDetails(null);
        String url = DMS_URL + "/share/proxy/alfresco/api" + "/task-instances" + "/";
        try {
            // The task id is encoded and joined to the base path. The PUT changes only the task's
            // cm_owner.
            String finalUrl = URLEncoder.encode(dmsModel.getActivityId(), "UTF-8");
            JSONObject object = new JSONObject();
            // The new owner is the user name on the request model with "/" removed, not the
            // caller.
            object.put("cm_owner", dmsModel.getUserName().replace("/", ""));
            return dmsUtil.putMethod(url + finalUrl, model, object);
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String getWorkFlowInformation(String activityId) {

        DmsModel model = getLoggedInUserDetails(null);
        String ticket = dmsUtil.getAlfrescoTicket(model);

        try {
            // includeTasks and detailed ask for the workflow instance together with its tasks in
            // one response.
            String url = DMS_URL + "/alfresco/s/api" + "/workflow-instances/" + URLEncoder.encode(activityId, "UTF-8") + "?includeTasks=true&detailed=true&alf_ticket=" + ticket;

            String response = dmsUtil.getMethod(url, false, null, "application/json");
            if (response == null) {
                return null;
            } else {
                return response;
            }
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String saveWorkFlow(DmsModel dmsModel) {

        JSONObject object = new JSONObject();
        // Null added or removed package items are sent as empty strings.
        object.put("assoc_packageItems_added", dmsModel.getNode() == null ? "" : dmsModel.getNode());
        object.put("assoc_packageItems_removed", dmsModel.getNodeToBeRemoved() == null ? "" : dmsModel.getNodeToBeRemoved());
        object.put("prop_bpm_comment", dmsModel.getDescription());
        // getStatus() must not be null, because its code value is read directly.
        object.put("prop_bpm_status", dmsModel.getStatus().getCodeValue());
        return workFlowTask(object, dmsModel);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String approveRejectWorkFlow(DmsModel dmsModel) {
        JSONObject object = new JSONObject();
        object.put("assoc_packageItems_added", dmsModel.getNode() == null ? "" : dmsModel.getNode());
        object.put("assoc_packageItems_removed", dmsModel.getNodeToBeRemoved() == null ? "" : dmsModel.getNodeToBeRemoved());
        object.put("prop_bpm_comment", dmsModel.getDescription());
        object.put("prop_bpm_status", dmsModel.getStatus().getCodeValue());
        // Builds on the same fields as saveWorkFlow and adds the review outcome, taken from the
        // model's activityFilter, plus the fixed "Next" transition that completes the task.
        object.put("prop_wf_reviewOutcome", dmsModel.getActivityFilter());
        object.put("prop_transitions", "Next");
        return workFlowTask(object, dmsModel);

    }

    /**
     * Shared by saveWorkFlow and approveRejectWorkFlow. It posts the prepared form fields to the
     * task's formprocessor as the current caller, with the task id URL-encoded from activityId.
     */
    private String workFlowTask(JSONObject object, DmsModel dmsModel) {
        DmsModel model = getLoggedInUserDetails(null);
        try {
            String url = DMS_URL + "/share/proxy/alfresco/api" + "/task/" + URLEncoder.encode(dmsModel.getActivityId(), "UTF-8") + "/formprocessor";
            return dmsUtil.postMethod(object, url, true, null, model);
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    // Resolves the given user ids to a comma separated list of Alfresco person node refs
    private String createMultipleUserInAlfresco(DmsModel dmsModel) throws IOException {
        StringBuilder builder = new StringBuilder();
        // The model's userName holds the ids to resolve here, not a name. "/" is removed before
        // the string is converted to a list of Long ids.
        List<Long> list = DAOUtil.StringConvertToListValues(dmsModel.getUserName().replace("/", ""));
        List<User> user = userDAO.findByIds(list);
        user.forEach(a -> {
            try {
                // The person search uses the stored code with spaces and "/" removed, matching how
                // names are written when people are created.
                String findUserUrl = DMS_URL + "/share/proxy/alfresco/api/forms/picker/authority/children?selectableType=cm:person&searchTerm=" + a.getCode().replace(" ", "").replace("/", "");
                String response = dmsUtil.getMethod(findUserUrl, true, null, "application/json");

                JSONParser parser = new JSONParser(448);
                JSONObject object = (JSONObject) parser.parse(response);
                JSONObject object1 = (JSONObject) object.get("data");
                JSONArray array = (JSONArray) object1.get("items");
                // Only the first match is taken. Each nodeRef is followed by a comma, so two users
                // give "ref1,ref2," with a trailing comma.
                JSONObject noderef = (JSONObject) array.get(0);
                builder.append(noderef.get("nodeRef").toString());
                builder.append(",");
            } catch (IOException | ParseException e) {
                // forEach cannot throw checked exceptions, so I/O and parse failures are rethrown
                // as the unchecked application exception, which stops the remaining users.
                throw new AcademiaApplicationException();
            }
            // Each user with a stored password overwrites the model's password, so after the loop
            // it holds the decoded password of the last such user.
            if (a.getPasswordBase64() != null) {
                byte[] bytesEncoded = Base64.decode(a.getPasswordBase64().getBytes());
                String decodedBase64Password = new String(bytesEncoded);
                dmsModel.setPassword(decodedBase64Password);
            }
        });
        return builder.toString();

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String createMultipleUserinAflresco(String userIds) {
        List<Long> list = DAOUtil.StringConvertToListValues(userIds);
        List<User> user = userDAO.findByIds(list);
        String response = "success";
        // One admin ticket is fetched before the loop and reused for every person created.
        String ticket = dmsUtil.getAlfrescoTicket(getSysAdminDetails());
        user.forEach(a -> {
            JSONObject siteMemberObject = new JSONObject();
            String url = DMS_URL + "/alfresco/s/api/people?alf_ticket=" + ticket;
            siteMemberObject.put("userName", a.getCode().replace("/", ""));
            siteMemberObject.put("firstName", a.getFirstName());
            siteMemberObject.put("lastName", (a.getLastName() != null) ? a.getLastName() : "");
            siteMemberObject.put("email", a.getEmailId());
            // A user without a stored password is posted with no password field at all.
            if (a.getPasswordBase64() != null) {
                byte[] bytesEncoded = Base64.decode(a.getPasswordBase64().getBytes());
                String decodedBase64Password = new String(bytesEncoded);
                siteMemberObject.put("password", decodedBase64Password);
            }
            try {
                // The response is not examined. Only a thrown exception stops the loop, and people
                // created before that failure stay created.
                dmsUtil.postMethod(siteMemberObject, url, false, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                throw new AcademiaApplicationException();
            }
        });
        // The result is always "success" whenever the loop finishes without an exception.
        return response;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String getWorkFlowsByNodeId(String node) {

        String workSpace = node.substring(0, node.indexOf(':'));
        String spaceStore = node.substring(node.indexOf("//") + 2, node.lastIndexOf('/'));
        String subNode = node.substring(node.lastIndexOf('/') + 1);
        StringBuilder builder = new StringBuilder(workSpace);
        builder.append("/");
        builder.append(spaceStore);
        builder.append("/");
        builder.append(subNode);

        DmsModel model = getLoggedInUserDetails(null);
        String ticket = dmsUtil.getAlfrescoTicket(model);

        try {
            String url = DMS_URL + "/alfresco/s/api" + "/node/" + builder.toString() + "/workflow-instances?alf_ticket=" + ticket;
            String response = dmsUtil.getMethod(url, false, null, "application/json");
            if (response == null) {
                return null;
            } else {
                return response;
            }
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String selfCreatedWorkFlowList(String node, String state) {
        // Fetches the workflows the caller started and the workflows attached to the node, and
        // keeps only those present in both.
        String selfCreatedWorkFlow = workFlowCreatedByMe(state);
        String nodeData = getWorkFlowsByNodeId(node);
        return selfCreatedWorkFlowInstanceObject(nodeData, selfCreatedWorkFlow).toJSONString();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String getUserAssignedWorkFlow(String node, String state) {
        // Fetches the node's workflows and the caller's tasks, and keeps only the tasks that
        // belong to one of those workflows.
        String nodeData = getWorkFlowsByNodeId(node);
        String taskList = getTaskListByAuthority(state);

        return workflowInstanceJSONArray(nodeData, taskList).toJSONString();
    }

    /**
     * For each workflow on the node, adds the first task whose workflowInstance.id equals the
     * workflow's id, then breaks, so each workflow contributes at most one task. With workflows
     * [w1, w2] and tasks [t(w2), t(w1)], the output is [t(w1), t(w2)], in the node's order.
     */
    private JSONArray workflowInstanceJSONArray(String nodeData, String taskList) {
        JSONParser jsonParser = new JSONParser(448);
        try {
            JSONObject workFlowObject = (JSONObject) jsonParser.parse(nodeData);
            JSONArray workFlowArray = (JSONArray) workFlowObject.get("data");

            JSONObject taskObject = (JSONObject) jsonParser.parse(taskList);
            JSONArray taskArray = (JSONArray) taskObject.get("data");

            JSONArray finalDataArray = new JSONArray();

            for (int i = 0; i < workFlowArray.size(); i++) {
                JSONObject dataObject = (JSONObject) workFlowArray.get(i);
                for (int j = 0; j < taskArray.size(); j++) {
                    JSONObject taskDataObject = (JSONObject) taskArray.get(j);
                    JSONObject workFlowInstance = (JSONObject) taskDataObject.get("workflowInstance");
                    // Tasks with no workflowInstance are skipped instead of failing on the id
                    // comparison.
                    if ((workFlowInstance != null) && workFlowInstance.get("id").toString().equals(dataObject.get("id").toString())) {
                        finalDataArray.add(taskDataObject);
                        break;
                    }
                }
            }
            return finalDataArray;
        } catch (ParseException e) {
            throw new AcademiaApplicationException();
        }
    }

    private String workFlowCreatedByMe(String state) {
        DmsModel model = getLoggedInUserDetails(null);
        String exclude = "jbpm$wcmwf:*,jbpm$wf:articleapproval,activiti$publishWebContent,jbpm$publishWebContent," +
                "jbpm$inwf:invitation-nominated,jbpm$imwf:invitation-moderated,activiti$activitiInvitationModerated," +
                "activiti$activitiInvitationNominated,activiti$activitiInvitationNominatedAddDirect,activiti$resetPassword," +
                "jbpm$wswf:readContactProcess,jbpm$wswf:reviewPublish,jbpm$wswf:publishTree,activiti$readContactProcess";

        try {
            // Any non-null state adds the completed filter, unlike getTaskListByAuthority, which
            // requires the exact text "COMPLETED". Here the exclude list is appended without URL
            // encoding.
            String url = DMS_URL + "/share/proxy/alfresco/api" + "/workflow-instances/?initiator=" + model.getUserName().replace("/", "") + "&exclude=" + exclude + (state != null ? "&state=COMPLETED" : "");
            String response = dmsUtil.getMethod(url, true, model, "application/json");
            if (response == null) {
                return null;
            } else {
                return response;
            }
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    /**
     * Keeps each of the caller's workflows whose id matches a workflow on the node, taking at most
     * one per node workflow and following the node's order.
     */
    private JSONArray selfCreatedWorkFlowInstanceObject(String nodeData, String selfWorkFlowData) {
        JSONParser jsonParser = new JSONParser(448);
        try {
            JSONObject workFlowObject = (JSONObject) jsonParser.parse(nodeData);
            JSONArray workFlowArray = (JSONArray) workFlowObject.get("data");

            JSONObject selfWorkFlow = (JSONObject) jsonParser.parse(selfWorkFlowData);
            JSONArray selfWorkFlowArray = (JSONArray) selfWorkFlow.get("data");

            JSONArray finalDataArray = new JSONArray();

            for (int i = 0; i < workFlowArray.size(); i++) {
                JSONObject dataObject = (JSONObject) workFlowArray.get(i);
                for (int j = 0; j < selfWorkFlowArray.size(); j++) {
                    JSONObject selfWorkFlowDataObject = (JSONObject) selfWorkFlowArray.get(j);
                    // The id is cast to String, so a missing id gives null and is skipped, while a
                    // non-string id would fail the cast.
                    String selfWorkFlowId = (String) selfWorkFlowDataObject.get("id");
                    if ((selfWorkFlowId != null) && selfWorkFlowId.equals(dataObject.get("id").toString())) {
                        finalDataArray.add(selfWorkFlowDataObject);
                        break;
                    }
                }
            }
            return finalDataArray;
        } catch (ParseException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    public String deleteWorkFlow(String activityId) {
        try {
            // forced=true is sent with the delete. No caller is resolved, and the request is made
            // only through dmsUtil.deleteMethod.
            String url = DMS_URL + "/share/proxy/alfresco/api" + "/workflow-instances/" + URLEncoder.encode(activityId, "UTF-8") + "?forced=true";
            return dmsUtil.deleteMethod(url);
        } catch (IOException e) {
            throw new AcademiaApplicationException();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String loginSSO(String userId, boolean whetherApplicant) {
        String token = null;
        String userCode = null;
        String password = null;
        // The user is loaded by the numeric id string, so a non-numeric id throws
        // NumberFormatException from Long.valueOf.
        User user = userDAO.findById(Long.valueOf(userId));
        userCode = user.getCode();
        password = user.getPasswordBase64();
        // System users are swapped for the admin account, with the admin password Base64-encoded
        // so that both branches put an encoded password into the token.
        if (user.getWhetherSystemUser()) {
            userCode = AUTH_ADMIN_NAME;
            password = academiaHelper.getBase64EncodedString(AUTH_ADMIN_PASSWORD);
        }
        // A user without a stored password gets a null token.
        if (password != null) {
            // The token is the Base64 encoding of "userCode=<code>&password=<encoded password>",
            // with "/" removed from the code. "AB/12" is encoded as part of
            // "userCode=AB12&password=...".
            String encodeContent = "userCode=" + userCode.replace("/", "") + "&password=" + password;
            token = academiaHelper.getBase64EncodedString(encodeContent);
        }
        return token;

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String changePassword(String newpw, String userCode) {
        JSONObject sitePassword = new JSONObject();
        // The "SYSADMIN" code reports success straight away, and no request is sent to the DMS.
        if ("SYSADMIN".equals(userCode)) {
            return "success";
        } else {
            DmsModel model = getLoggedInUserDetails(null);
            // The change is made with an admin ticket. The target is the given userCode, or the
            // caller when it is null, with "/" removed either way.
            String token = dmsUtil.getAlfrescoTicket(getSysAdminDetails());
            String url = DMS_URL + "/alfresco/s/api/person/changepassword/" + ((userCode == null) ? model.getUserName().replace("/", "") : userCode.replace("/", "")) + "?alf_ticket=" + token;

            sitePassword.put("newpw", newpw);
            try {
                return dmsUtil.postMethod(sitePassword, url, false, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                throw new AcademiaApplicationException();
            }
        }

    }

    /**
     * Chooses between the two configured passwords. The class's calls here all pass true.
     */
    private String getPassword(boolean isAdmin) {
        return isAdmin ? AUTH_ADMIN_PASSWORD : DEFAULT_PASSWORD;
    }

    /**
     * Builds a model carrying only the admin name and password, with no id. It is used to obtain
     * admin tickets and as the acting model for system users in createSite.
     */
    private DmsModel getSysAdminDetails() {
        DmsModel dmsModel = new DmsModel();
        dmsModel.setUserName(AUTH_ADMIN_NAME);
        dmsModel.setPassword(AUTH_ADMIN_PASSWORD);
        return dmsModel;
    }

}
