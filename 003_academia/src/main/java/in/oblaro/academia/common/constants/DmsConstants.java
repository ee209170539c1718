/*
 * Collects URL path fragments and query-string pieces for a document server's HTTP API, split
 * between paths under "/alfresco/s/api" and paths under "/share". Several values end in an open
 * query parameter such as "alf_ticket=", "filter=" or "site=", so they are shaped to take a value
 * appended directly after them.
 */
package in.oblaro.academia.common.constants;

public class DmsConstants {
	public final static String GET_PEOPLE_LIST="/alfresco/s/api/people?alf_ticket=";
	public final static String PATH_DMS_COMMON_API_URL_ALFS="/share/proxy/alfresco/api";
	public final static String PATH_DMS_URL_API_ALFS="/alfresco/s/api";
	/**
	 * Ends with "/sites/", and PATH_DMS_ADD_MEMBER_ALFS starts with "/memberships?alf_ticket=", so
	 * joining this, a site name, that constant and a ticket gives
	 * ".../sites/{site}/memberships?alf_ticket={ticket}".
	 */
	public final static String PATH_DMS_ADD_MEMBER_URL_ALFS="/alfresco/s/api/sites/";
	public final static String PATH_DMS_ADD_MEMBER_ALFS="/memberships?alf_ticket=";
	public final static String PATH_DMS_DO_LOGIN_ALFS="/share/page/dologin";
	public final static String PATH_DMS_CREATE_SITE_ALFS="/share/service/modules/create-site";
	public final static String PATH_DMS_GET_DIRECTORY_LIST_ALFS="/share/service/components/documentlibrary/data/doclist/all/site/";
	/**
	 * A complete query string starting with "?" that fixes size 500 from pos 1, sorted descending
	 * on cm:modified; "%3A" is the URL-encoded colon.
	 */
	public final static String PATH_DMS_GET_DIRECTORY_LIST_ALFS_FILTERS="?filter=path&size=500&pos=1&sortAsc=false&sortField=cm%3Amodified&view=browse";
	public final static String PATH_DMS_CREATE_DIRECTORY_ALFS="/type/cm%3Afolder/formprocessor";
	/**
	 * Starts with "&", not "?", so it only fits after a URL that already has a query string, and
	 * it ends with "siteShortName=" awaiting the site.
	 */
	public final static String PATH_DMS_PRS_FILTERS_ALFS="&properties=bpm_priority,bpm_status,bpm_dueDate,bpm_description,bpm_id&exclude=wcmwf:*&siteShortName=";
	public final static String PATH_DMS_UPLOAD_DOCUMENT_URL_ALFS="/share/proxy/alfresco/api/upload";
	public final static String PATH_DMS_GET_USERS_ACTIVITY_BY_SITE_ALFS="/share/service/components/dashlets/activities/list?site=";
	public final static String PATH_DMS_GET_USERS_DOCUMENT_LIBRARY_ALFS="/share/proxy/alfresco/slingshot/doclib/doclist/documents/site/";
	public final static String DELETE_PEOPLE_ALFS="/alfresco/s/api/people/";
	public final static String GET_USER_DETAIL_ALFS="/alfresco/s/api/people?filter=";
	public final static String PATH_DMS_DOWNLOAD_ALFS="/share/proxy/alfresco/api/internal/downloads/";
	public final static String PATH_CHANGE_PASSWORD="/alfresco/s/api/person/changepassword/";
	public final static String PATH_DMS_DIRECTORY_DOCUMENT_COMMONG_URL ="/share/proxy/alfresco/slingshot/doclib/action";
}
