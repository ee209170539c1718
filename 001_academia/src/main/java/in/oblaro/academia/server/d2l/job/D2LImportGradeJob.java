/*
 * Imports released D2L final grades into Academia examination results, refreshing the stored OAuth
 * access token first when it is too old. Each run reads the "D2L" token row and checks its age.
 * When the token is older than fifty minutes, the run exchanges the refresh token for a new one,
 * parses the reply and saves it over the same row. With a usable token, it fetches pending
 * examination-result rows grouped by course variant and asks D2L for that variant's grades. Each
 * grade that is released and matches a master grade updates its examination result and is recorded
 * as an imported-grade row. Both batches are written once per variant.
 */
package in.oblaro.academia.server.d2l.job;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.server.d2l.dto.D2LAccessToken;
import in.oblaro.academia.server.d2l.dto.StudentDetailsForImportD2LGrade;
import in.oblaro.academia.server.d2l.oauth.service.D2LOauthService;
import in.oblaro.academia.server.d2l.rest.service.D2LRestService;
import in.oblaro.academia.server.d2l.service.D2LIntegrationService;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.D2LOauthDetails;
import in.oblaro.academia.server.entity.D2lImportedGradeDetails;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.schedular.job.AbstractAcademiaJob;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start this job detail again while a previous run is still executing, so two runs
 * never refresh the token or write grades at the same time.
 */
@DisallowConcurrentExecution
public class D2LImportGradeJob extends AbstractAcademiaJob {
	/**
	 * The named logger is shared with D2LIntegrationJob, so both jobs write to the same D2L
	 * integration log.
	 */
	private static final Logger D2L_LOGGER = LogManager.getLogger("D2LIntegrationLogger");
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// The start time is captured once and passed to every job-log call, so the start,
		// completion and exception entries all share it.
		Date startDate = new Date();
		D2LOauthDetails d2lOauthDetails =null;
		boolean validAccessToken =false;
		// The master grade list stays null until a run finds at least one course variant, so a run
		// with no work never loads it.
		List<Grade> grade =null;
		
	
		String jobClassName=this.getClass().getName().toString();
		// The scheduler's job name is looked up from this class's name and used to label every
		// job-log entry.
		QrtzJobDetailsService qrtzJobDetailsService=(QrtzJobDetailsService)ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		String jobName=qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		D2L_LOGGER.info("SYNC D2L GRADES TO ACADEMIA JOB Started On:- "+new Date());
		try {
			// The start of the run is recorded, and the returned log entity is reused for the
			// completion or exception entry.
			academiaJobDetailLogs=this.logExecutedJobs(startDate,jobName, false, academiaJobDetailLogs, true, context);
			
			
			D2LIntegrationService db2lintegrationService=(D2LIntegrationService)ServerApplicationContextUtil.getBeanById("d2lintegrationService");
			GradeService gradeService=(GradeService)ServerApplicationContextUtil.getBeanById("gradeService");
			D2LOauthService d2lOauthService=(D2LOauthService)ServerApplicationContextUtil.getBeanById("d2lOauthService");
			D2LRestService d2lRestClient=(D2LRestService)ServerApplicationContextUtil.getBeanById("d2lRestClient");
			
				
			// A null result means no token row exists, and the run only logs that case.
			d2lOauthDetails = d2lOauthService.getOauthDetail("D2L");
			// 50 min × 60 s × 1000 ms = 3,000,000 ms, so a token generated at 10:00 counts as
			// stale for a run at 10:51 and as usable at 10:49.
			long fiftyMinutesInMillis = 3000000L;
			Date dateBefore50Min = new Date(System.currentTimeMillis() - fiftyMinutesInMillis);
			// Index 0 holds the HTTP status as text and index 1 holds the response body, as the
			// checks below read them.
			String [] accessTokenResponse= new String[2];
			if (d2lOauthDetails!=null) {
				D2L_LOGGER.info("TOKEN GENERATED ON "+d2lOauthDetails.getTokenGenrationTime());
				if(d2lOauthDetails.getTokenGenrationTime().before(dateBefore50Min)) {
					D2L_LOGGER.info("TOKEN EXPERIED REGENERATING");
					accessTokenResponse=d2lRestClient.getAccessTokenByRefreshToken(d2lOauthDetails.getRefreshToken());
					D2L_LOGGER.info("TOKEN REGENERATED STATUS "+accessTokenResponse[0]);
					// The length check guards the read of index 1. Any status other than "200"
					// leaves validAccessToken false, which leads to the refresh-token-expired log
					// below.
					if(accessTokenResponse.length>1 && accessTokenResponse[0].equals("200")) {
						// parseAccessTokenJSON returns a new object without an id or tokenFor, so
						// both are copied here first to make update() overwrite the existing row.
						Long id=d2lOauthDetails.getId();
						String tokenFor=d2lOauthDetails.getTokenFor();
						d2lOauthDetails=parseAccessTokenJSON(accessTokenResponse[1]);
						// A null object, or one without an access token, is not saved, and the run
						// ends without fetching grades.
						if(d2lOauthDetails!=null && d2lOauthDetails.getAccessToken()!=null) {
							d2lOauthDetails.setId(id);
							d2lOauthDetails.setTokenFor(tokenFor);
							d2lOauthService.update(d2lOauthDetails);
							validAccessToken=true;
						}else {
							D2L_LOGGER.info("***REFRESH TOKEN JSON STRUCTURE NOT CONVERTABLE IN D2LOauthDetails OBJECT ***");
						}
					}
				}else {
					// A token younger than fifty minutes is used as stored, without calling D2L.
					validAccessToken=true;
				}
				if(validAccessToken) {
					List<ExaminationResult> examResultToBeUpdate = new ArrayList<ExaminationResult>();
					List<D2lImportedGradeDetails> d2lImportedGrades = new ArrayList<D2lImportedGradeDetails>();
					D2L_LOGGER.info("GETTING COURSE VARAINT WISE examination_result ROWS TO FETCH GRADE FROM D2L");
					// The map key is the Academia course variant id, and each value lists the
					// pending examination-result rows for that variant.
					Map<BigInteger,List<StudentDetailsForImportD2LGrade>> studentExamResultsInfo= db2lintegrationService.fetchStudentInfoToSyncGrade();
					// The grade master is loaded at most once per run and shared by every
					// variant's matching.
					if(studentExamResultsInfo.size()>0 && grade==null) {
						grade=gradeService.findAll();
					}
					D2L_LOGGER.info(studentExamResultsInfo.size()+"No. OF COURSE VARAINT ARE OPEN FOR MARK ENTRY");
					for(BigInteger courseVarId : studentExamResultsInfo.keySet()) {
						List<StudentDetailsForImportD2LGrade> studentExamResultList=studentExamResultsInfo.get(courseVarId);
						D2L_LOGGER.info( studentExamResultList.size()+" NO. OF STUDENTS/EXAMINATION_RESULT ROWS IS OPEN FOR MARK ENTRY FOR ACADEMIACOURSEVARID:- "+courseVarId);
						if(studentExamResultList.size()>0) {
							// All rows in a variant's list are taken to share one course variant
							// code, so the first row's code is used for the D2L call.
							String courseVarCode=studentExamResultList.get(0).getCourseVarCode();
							// D2L grades for the variant come back keyed by Academia user id. A
							// null map skips the student loop, and the empty batches below are not
							// written.
							Map<Long, D2lImportedGradeDetails> studentD2LGrade=db2lintegrationService.getD2LGradeByCVCode(courseVarCode,d2lOauthDetails.getAccessToken());
							if(studentD2LGrade!=null) {
								for(StudentDetailsForImportD2LGrade studentExamResultDetail : studentExamResultList) {
									D2L_LOGGER.info("GRADE LOOKING FOR ACADEMIAUSERID:- "+studentExamResultDetail.getUserId());
									// The user id is converted with longValue() so the lookup uses
									// a Long key, the same type the map is declared with.
									D2lImportedGradeDetails d2lFinalGrade = studentD2LGrade.get(studentExamResultDetail.getUserId().longValue());
									// A grade without a released date is treated as not yet
									// published and leaves the examination result untouched.
									if(d2lFinalGrade!=null && d2lFinalGrade.getD2lReleasedDate()!=null) {
										D2L_LOGGER.info("GRADE FOUND IN D2L FOR ACADEMIA-USER-ID:-"+studentExamResultDetail.getUserId() + "EXAMINATION_RESULT ID:- "+studentExamResultDetail.getId());
										ExaminationResult examResult =  db2lintegrationService.examinationResultTransform(studentExamResultDetail);
										// The D2L display grade is matched within the course's
										// grade type against the master list. Without a match, the
										// student is only logged and nothing is written.
										Grade userGrade = db2lintegrationService.getGradeDetailByName(grade,studentExamResultDetail.getCourseGradeType(),d2lFinalGrade.getD2lDisplayGrade());
										if(userGrade!=null) {
											D2L_LOGGER.info("D2L GRADE IS MATCHED WITH ACADEMIA GRADE MASTER GRADE");
											examResult.setFinalGrade(d2lFinalGrade.getD2lDisplayGrade());
											examResult.setMarkEntryDate(d2lFinalGrade.getD2lReleasedDate());
											examResult.setGradePoints(userGrade.getGradePoint());
											examResult.setStatus(userGrade.getResultStatus().toUpperCase());
											examResult.setExamResultStatus("RESULT_ENTERED");
											// The imported-grade row is linked to the Academia
											// course variant and user it was applied to.
											d2lFinalGrade.setAcademiaCoursevarId(studentExamResultDetail.getCourseVariantId().longValue());
											d2lFinalGrade.setAcademiaUserId(studentExamResultDetail.getUserId().longValue());
											d2lFinalGrade.setLastUpdate(new Date());
											// The imported-grade row is stamped as last updated by
											// the user with id 1.
											User u = new User();
											u.setId(1L);
											d2lFinalGrade.setLastUpdatedBy(u);
											examResultToBeUpdate.add(examResult);
											d2lImportedGrades.add(d2lFinalGrade);
											D2L_LOGGER.info("GRADE UPDATING FOR EXAMINATION_RESULT ID:- "+examResult.getId() + " FINAL GRADE "+d2lFinalGrade.getD2lDisplayGrade());
										}else {
											D2L_LOGGER.info("D2L GRADE NOT MATCHED WITH ACADEMIA GRADE MASTER GRADE");
										}
									}else {
										D2L_LOGGER.info("GRADE NOT FOUND (EITHER GRADE NOT ENTERED OR NOT RELEASED) IN D2L FOR ACADEMIA-USER-ID:-"+studentExamResultDetail.getUserId() + "EXAMINATION_RESULT ID:- "+studentExamResultDetail.getId());
									}
								}
							}
							// The batches are written and cleared after each variant, so one
							// variant's rows are saved before the next variant's D2L call. A later
							// exception therefore leaves earlier variants' updates in place.
							if(examResultToBeUpdate.size()>0) {
								D2L_LOGGER.info(examResultToBeUpdate.size()+"NO. OF EXAMINATION_RESULT ROWS ARE GOING TO UPDATE");
								db2lintegrationService.updateExamResult(examResultToBeUpdate);
								examResultToBeUpdate.clear();
							}
							if(d2lImportedGrades.size()>0) {
								D2L_LOGGER.info(d2lImportedGrades.size()+"NO. OF IMPORTED GRADE DETAILS ARE GOING TO UPDATE");
								db2lintegrationService.createD2LImportedGrade(d2lImportedGrades);
								d2lImportedGrades.clear();
							}
						}
					}
				}else {
					// This branch also runs when the refresh call succeeded but its body could not
					// be turned into a token.
					D2L_LOGGER.info("***REFRESH TOKEN ALSO EXPIRED, MANUALLY REGENERATE AND STORE IN D2L_OAUTH_DETAILS TABLE***");
				}
			}else {
				D2L_LOGGER.info("D2L TOKEN NOT AVAILABLE IN D2L_OAUTH_DETAILS TABLE, MANUALLY GENERATE AND PRESERVE HERE");
			}
			
			D2L_LOGGER.info("SYNC D2L GRADES TO ACADEMIA JOB Completed On:- "+new Date());
			// Completion is also logged when no token row existed or the token could not be
			// refreshed, because those cases only log and fall through.
			this.logExecutedJobs(startDate,jobName, true, academiaJobDetailLogs, false);
		}catch(Exception exception) {
			// Any exception, including one from a D2L call or a database write, ends the run and
			// is recorded against the same log entity.
			this.logJobException(startDate,jobName, exception, academiaJobDetailLogs);
		}
		
	}
	/**
	 * Maps the token endpoint's JSON reply onto a new D2LOauthDetails. It returns null when
	 * Jackson cannot parse the text, and the caller then treats the token as unusable.
	 */
	private D2LOauthDetails parseAccessTokenJSON(String d2lAccessTokenJSON) {
		D2LOauthDetails d2lOauthDetails=null;
		ObjectMapper mapper = new ObjectMapper();
		D2LAccessToken token=null;
		try {
			// Only JsonProcessingException is caught here, so the parse failure is logged and
			// token stays null.
			token = mapper.readValue(d2lAccessTokenJSON, D2LAccessToken.class);
		} catch (JsonProcessingException e) {
			D2L_LOGGER.info("Exception in D2LImportGradeJob::parseAccessTokenJSON method on Parsing token Object:- "+e.getMessage());
		}
		if(token!=null) {
			d2lOauthDetails= new D2LOauthDetails();
			d2lOauthDetails.setAccessToken(token.getAccess_token());
			d2lOauthDetails.setRefreshToken(token.getRefresh_token());
			d2lOauthDetails.setExpiresIn(token.getExpires_in());
			d2lOauthDetails.setScope(token.getScope());
			// The generation time is set to now, so later runs within fifty minutes reuse this
			// token without refreshing.
			d2lOauthDetails.setTokenGenrationTime(new Date());
			d2lOauthDetails.setLastUpdate(new Date());
			User u = new User();
			u.setId(1L);
			d2lOauthDetails.setLastUpdatedBy(u);
			
		}
		return d2lOauthDetails;
	}
}
