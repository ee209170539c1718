/*
 * Holds the survey columns of WSSurveyMaster together with sort, paging and filter fields:
 * academy, location, program, batch, seat type, intake year and a date range. It shares no code
 * with WSSurveyMaster, so a field added to one does not appear in the other. Date setters read
 * JSON through DateDeserializer, and none of the getters carry a serializer annotation.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.model.Sorters;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSSurveyMasterGrid extends	WSBaseEntity {
		private WSNameValue academyLocation;
		private Long surveyId;
		private String surveyTitle;
		private Boolean status;
		private Integer completedResponses;
		private Integer incompleteResponses;
		private String url;
		private Date surveyStartDate;
		private Date surveyExpiredDate;
		private Long toatalDistributionCount;
		private Long userCount;
		private Long facultyCount;
		private Long applicantCount;
		private Long enquiryCount;
		private Integer fullResponses;
		private String linkToSeeParticipantList;
		/**
		 * surveyMasterId is separate from surveyId, and no code here relates the two.
		 */
		private Long surveyMasterId;
		/**
		 * Each Sorters entry is kept as given; its order and any null entries are left to whatever
		 * reads the list.
		 */
		private List<Sorters> sort;
		/**
		 * start, page and limit are independent boxed Longs, and nothing here derives one from
		 * another. With limit 25, a caller could send page 3 and start 0, and both reach the
		 * reader unchanged.
		 */
		private Long start;
		private Long page;
		private Long limit;
		/**
		 * A single String of location ids, kept alongside the list-typed filters below. Nothing
		 * here parses it or keeps it in step with academyId or locationId.
		 */
		private String academyLocationIds;
	    /**
	     * startDate and endDate are fields distinct from surveyStartDate and surveyExpiredDate,
	     * and nothing here checks that startDate precedes endDate.
	     */
	    private Date startDate;
	    private Date endDate;
	    /**
	     * Each filter list is null until set, which differs from an empty list. The getters return
	     * the stored list itself, so changes a caller makes to it show up in this object.
	     */
	    private List<Long> academyId;
	    private List<Long> locationId;
	    private List<Long> programId;
	    private List<Long> batchId;
	    private List<Long> seatTypeId;
	    /**
	     * Unlike the other filters, intake year is a single id rather than a list.
	     */
	    private Long intakeYearId; 
		
		public WSNameValue getAcademyLocation() {
			return academyLocation;
		}
		public void setAcademyLocation(WSNameValue academyLocation) {
			this.academyLocation = academyLocation;
		}

		public Long getSurveyId() {
			return surveyId;
		}
		public void setSurveyId(Long surveyId) {
			this.surveyId = surveyId;
		}
		public String getSurveyTitle() {
			return surveyTitle;
		}
		public void setSurveyTitle(String surveyTitle) {
			this.surveyTitle = surveyTitle;
		}
		public Boolean getStatus() {
			return status;
		}
		public void setStatus(Boolean status) {
			this.status = status;
		}
		public Integer getCompletedResponses() {
			return completedResponses;
		}
		public void setCompletedResponses(Integer completedResponses) {
			this.completedResponses = completedResponses;
		}
		public Integer getIncompleteResponses() {
			return incompleteResponses;
		}
		public void setIncompleteResponses(Integer incompleteResponses) {
			this.incompleteResponses = incompleteResponses;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public Date getSurveyStartDate() {
			return surveyStartDate;
		}
		/**
		 * As in WSSurveyMaster, only the setter uses DateDeserializer; surveyExpiredDate,
		 * startDate and endDate below do the same.
		 */
		@JsonDeserialize(using = DateDeserializer.class)
		public void setSurveyStartDate(Date surveyStartDate) {
			this.surveyStartDate = surveyStartDate;
		}
		public Date getSurveyExpiredDate() {
			return surveyExpiredDate;
		}
		@JsonDeserialize(using = DateDeserializer.class)
		public void setSurveyExpiredDate(Date surveyExpiredDate) {
			this.surveyExpiredDate = surveyExpiredDate;
		}
		/**
		 * The accessors fix the JSON name toatalDistributionCount, matching the spelling in
		 * WSSurveyMaster.
		 */
		public Long getToatalDistributionCount() {
			return toatalDistributionCount;
		}
		public void setToatalDistributionCount(Long toatalDistributionCount) {
			this.toatalDistributionCount = toatalDistributionCount;
		}
		public Long getUserCount() {
			return userCount;
		}
		public void setUserCount(Long userCount) {
			this.userCount = userCount;
		}
		public Long getFacultyCount() {
			return facultyCount;
		}
		public void setFacultyCount(Long facultyCount) {
			this.facultyCount = facultyCount;
		}
		public Long getApplicantCount() {
			return applicantCount;
		}
		public void setApplicantCount(Long applicantCount) {
			this.applicantCount = applicantCount;
		}
		public Long getEnquiryCount() {
			return enquiryCount;
		}
		public void setEnquiryCount(Long enquiryCount) {
			this.enquiryCount = enquiryCount;
		}
		public Integer getFullResponses() {
			return fullResponses;
		}
		public void setFullResponses(Integer fullResponses) {
			this.fullResponses = fullResponses;
		}
		public String getLinkToSeeParticipantList() {
			return linkToSeeParticipantList;
		}
		public void setLinkToSeeParticipantList(String linkToSeeParticipantList) {
			this.linkToSeeParticipantList = linkToSeeParticipantList;
		}

		
		public Long getSurveyMasterId() {
			return surveyMasterId;
		}
		public void setSurveyMasterId(Long surveyMasterId) {
			this.surveyMasterId = surveyMasterId;
		}
		public List<Sorters> getSort() {
			return sort;
		}
		public void setSort(List<Sorters> sort) {
			this.sort = sort;
		}
		public Long getStart() {
			return start;
		}
		public void setStart(Long start) {
			this.start = start;
		}
		public Long getPage() {
			return page;
		}
		public void setPage(Long page) {
			this.page = page;
		}
		public Long getLimit() {
			return limit;
		}
		public void setLimit(Long limit) {
			this.limit = limit;
		}
		public String getAcademyLocationIds() {
			return academyLocationIds;
		}
		public void setAcademyLocationIds(String academyLocationIds) {
			this.academyLocationIds = academyLocationIds;
		}
		public Date getStartDate() {
			return startDate;
		}
		@JsonDeserialize(using = DateDeserializer.class)
		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}
		public Date getEndDate() {
			return endDate;
		}
		@JsonDeserialize(using = DateDeserializer.class)
		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}
		public List<Long> getAcademyId() {
			return academyId;
		}
		public void setAcademyId(List<Long> academyId) {
			this.academyId = academyId;
		}
		public List<Long> getLocationId() {
			return locationId;
		}
		public void setLocationId(List<Long> locationId) {
			this.locationId = locationId;
		}
		public List<Long> getProgramId() {
			return programId;
		}
		public void setProgramId(List<Long> programId) {
			this.programId = programId;
		}
		public List<Long> getBatchId() {
			return batchId;
		}
		public void setBatchId(List<Long> batchId) {
			this.batchId = batchId;
		}
		public List<Long> getSeatTypeId() {
			return seatTypeId;
		}
		public void setSeatTypeId(List<Long> seatTypeId) {
			this.seatTypeId = seatTypeId;
		}
		public Long getIntakeYearId() {
			return intakeYearId;
		}
		public void setIntakeYearId(Long intakeYearId) {
			this.intakeYearId = intakeYearId;
		} 
		
		
	


}
