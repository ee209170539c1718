package in.oblaro.academia.server.service;

import in.oblaro.academia.server.model.DmsModel;

/**
 * Operations against the Alfresco DMS. This interface does not extend GenericService. Almost every
 * method returns its result as a plain String, not a typed object. Most of them take either a
 * DmsModel or bare String ids for sites, nodes, tasks or users. uploadDocumentInSite receives the
 * file as a raw byte array alongside the model. loginSSO takes a token and a primitive boolean for
 * the admin case. changePassword takes the new password before the old one, so callers must keep
 * that argument order. createMultipleUserinAflresco receives all users packed into one String.
 */
public interface DmsService {
	/**
	 * this service is used to create site in alfresco dms.
	 * 
	 * @param dmsModel
	 */

	public String createSite(DmsModel dmsModel);

	/**
	 * createTask and createFile take no arguments and return nothing, so any result shows only
	 * through side effects.
	 */
	public void createTask();

	public void createFile();

	/**
	 * this service is used to list site of dms.
	 * 
	 * @param personId
	 * @return
	 */
	public String getSitesByUser(String personId);

	/**
	 * this service is used to add members into dms.
	 * 
	 * @param dmsModel
	 * @return
	 */
	public String addMemberInSites(DmsModel dmsModel);

	/**
	 * record list based on the smartsearch
	 * 
	 * @param searchString
	 * @return
	 */
	public String smartSearch(String searchString);

	/**
	 * for getting all the members inside a specific site.
	 * 
	 * @param siteId
	 * @return
	 */
	public String getAllUsersBySite(String siteId);

	/**
	 * for deleting a member from a specific site.
	 * 
	 * @param siteId
	 * @param memberId
	 * @return
	 */
	public String deleteMemberFromSite(String siteId, String memberId);

	/**
	 * for delete site
	 * 
	 * @param siteId
	 * @return
	 */
	public String deleteSite(String siteId);

	/**
	 * adding site to a persons favourite site list
	 * 
	 * @param siteId
	 * @return
	 */
	public String addFavSite(String siteId);

	/**
	 * removing site
	 * 
	 * @param siteId
	 * @return
	 */
	public String deleteFavSite(String siteId);

	/**
	 * get Favourite Site By User
	 * 
	 * @return
	 */
	public String getFavSite();

	/**
	 * update site
	 * 
	 * @param dmsModel
	 * @return
	 */
	public String updateSite(DmsModel dmsModel);

	/**
	 * get favourite Site By Id
	 * 
	 * @param siteId
	 * @return
	 */
	public String getFavSiteById(String siteId);

	/**
	 * structure is passed as a String together with the site id. getDocsLibraryList takes the same
	 * pair of arguments.
	 */
	public String getDocumentLibraryBySiteId(String siteId, String structure);

	/**
	 * Takes a whole DmsModel rather than a site id, unlike the other lookups by site.
	 */
	public String getUserActivityBySiteId(DmsModel dmsModel);

	/**
	 * get site by short name
	 * 
	 * @param shortName
	 * @return
	 */
	public String getSiteByShortName(String shortName);

	/**
	 * upload document in site file library
	 * 
	 * @param document
	 * @param dmsModel
	 * @return
	 */
	public String uploadDocumentInSite(byte[] document, DmsModel dmsModel);

	/**
	 * request to join site
	 * 
	 * @param dmsModel
	 * @return
	 */
	public String requestToJoinSite(DmsModel dmsModel);

	/**
	 * show pending requests
	 * 
	 * @param siteId
	 * @return
	 */
	public String showPendingRequests(String siteId);

	/**
	 * approveRejectSiteRequest
	 * 
	 * @param siteId
	 * @param userId
	 * @param status
	 * @return
	 */
	public String approveRejectSiteRequest(String siteId, String userId, String status);

	/**
	 * get directory list in alfresco DMS
	 * 
	 * @param siteId
	 * @param structure
	 * @return
	 */
	public String getDocsLibraryList(String siteId, String structure);

	/**
	 * create directory in alfresco dms
	 * 
	 * @param dmsModel
	 * @return
	 */
	public String createDirectory(DmsModel dmsModel);

	/**
	 * copy directory and document in alfresco DMS
	 * 
	 * @param dmsModel
	 * @return
	 */
	public String copyDirectoryAndDocument(DmsModel dmsModel);

	/**
	 * move document/folder
	 * 
	 * @param dmsModel
	 * @return
	 */
	public String moveDirectoryAndDocument(DmsModel dmsModel);

	/**
	 * delete document/folder
	 * 
	 * @param dmsModel
	 * @return
	 */
	public String deleteDirectoryAndDocument(DmsModel dmsModel);
	
	/**
	 * Download zip folder file in DMS
	 * 
	 * @param dmsModel
	 * @return
	 */
	public String downloadDirectoryAndDocumentZip(DmsModel dmsModel);
	
	/**
	 * Download file in DMS
	 * 
	 * @param dmsModel
	 * @return
	 */
	public String downloadDirectoryAndDocument(DmsModel dmsModel);

	/**
	 *get all sites from alfreso dms
	 * 
	 * @return
	 */
	public String getAllSites();
	
	/**
	 * opt for offline editing in dms
	 * 
	 * @param dmsModel
	 * @return
	 */
	public String editOfflineDocuments(DmsModel dmsModel);
	
	/**
	 * opt for cancel offline editing in dms
	 * 
	 * @param dmsModel
	 * @return
	 */
	public String cancelEditOfflineDocuments(DmsModel dmsModel);
	
	/**
	 * get doc versions in dms
	 * 
	 * @param nodeValue
	 * @return
	 */
	public String getDocVersions(String nodeValue);
	
	/**
	 * revert document version in dms
	 * 
	 * @param dmsModel
	 * @return
	 */
	public String revertVersion(DmsModel dmsModel);
	
	/**
	 * create work flow
	 * 
	 * @param dmsModel
	 * @return
	 */
	public String createWorkFlow(DmsModel dmsModel);
	
	/**
	 * get task list by authority
	 * 
	 * @param taskState
	 * @return
	 */
	public String getTaskListByAuthority(String taskState);
	
	/**
	 * reassigned work flow
	 * 
	 * @param dmsModel
	 * @return
	 */
	public String reassignedWorkFlow(DmsModel dmsModel);
	
	/**
	 * it is for to get the information of the work flow
	 * 
	 * @param taskId
	 * @return
	 */
	public String getWorkFlowInformation(String taskId);
	
	/**
	 * save work flow
	 * 
	 * @param dmsModel
	 * @return
	 */
	public String saveWorkFlow(DmsModel dmsModel);
	
	/**
	 * approve or reject work flow
	 * 
	 * @param dmsModel
	 * @return
	 */
	public String approveRejectWorkFlow(DmsModel dmsModel);
	
	/**
	 * get work flow of document by node id
	 * 
	 * @param nodeId
	 * @return
	 */
	public String getWorkFlowsByNodeId(String nodeId);
	
	/**
	 * it is to create multiple user in alfreso dms
	 * 
	 * @param users
	 * @return
	 */
	public String createMultipleUserinAflresco(String users);
	
	/**
	 * get work flow list that is created by user
	 * 
	 * @param userId
	 * @param siteId
	 * @return
	 */
	public String selfCreatedWorkFlowList(String userId, String siteId);
	
	/**
	 * get work flow that is assigned to this user
	 * 
	 * @param userName
	 * @param taskState
	 * @return
	 */
	public String getUserAssignedWorkFlow(String userName, String taskState); 
	
	/**
	 * delete user created work flow
	 * 
	 * @param workFlowId
	 * @return
	 */
	public String deleteWorkFlow(String workFlowId);
	
	/**
	 * sso login for alfraco dms
	 * 
	 * @param token
	 * @param isRequiredAdmin
	 * @return
	 */
	public String loginSSO(String token, boolean isRequiredAdmin);
	
	/**
	 * change password in alfraco dms
	 * 
	 * @param password
	 * @param oldPassword
	 * @return
	 */
	public String changePassword(String password, String oldPassword);

}
