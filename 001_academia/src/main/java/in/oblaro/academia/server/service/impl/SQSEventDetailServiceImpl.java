/*
 * Exposes queued event details and the SQS access settings read from application properties.
 * getSqsEventDetails loads the event rows and fetches external references for their student ids in
 * one DAO call. It copies each match onto its event and returns the same list.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSQSEventDetail;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SQSEventDetailDAO;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.service.SQSEventDetailService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sQSEventDetailService")
public class SQSEventDetailServiceImpl extends GenericServiceImpl<SQSEventDetail> implements SQSEventDetailService{
	
	
	
	@Autowired
	@Qualifier("sQSEventDetailDAO")
	SQSEventDetailDAO sQSEventDetailDAO;
	
	/**
	 * Filled by Spring from the aws.sqs properties, like the two fields below; the getters hand
	 * them out unchanged.
	 */
	@Value("${aws.sqs.secretKey}")
	private String awsSecretKey;
	
	@Value("${aws.sqs.secrePassword}")
	private String awsSecretPassword;
	
	@Value("${aws.sqs.queueUrl}")
	private String fifoQueueUrl;
	
	
	SQSEventDetailServiceImpl() {

	}

	@Override
	public GenericDAO<SQSEventDetail, Long> getBaseDAO() {
		return this.sQSEventDetailDAO;
	}
	

	@Override
	public String getAwsSecretKey() {
		return awsSecretKey;
	}

	@Override
	public String getAwsSecretPassword() {
		return awsSecretPassword;
	}

	@Override
	public String getFifoQueueUrl() {
		return fifoQueueUrl;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSSQSEventDetail> getSqsEventDetails() {		
		List<WSSQSEventDetail> list = sQSEventDetailDAO.getSqsEventDetails();

		// A null or empty result is returned as is, with no external reference lookup.
		if (list != null && !list.isEmpty()) {

			// Adding external referenceOne to WSSQSEventDetail
			List<String> studentCode = list.stream().map(action -> action.getStudentId())
					.collect(Collectors.toList());
			List<WSNameValue> externalRefList = sQSEventDetailDAO.getExternalRefOne(studentCode);
			// Keys are student codes; a code returned twice keeps the later value, since
			// HashMap.put overwrites.
			Map<String, String> map = new HashMap<String, String>();
			if (externalRefList != null && !externalRefList.isEmpty()) {
				externalRefList.stream().forEach(action -> {
					map.put(action.getCode(), action.getValue());
				});
			}

			// Events whose student id has no entry keep their current reference; e.g. with S1
			// mapped to X9, an S1 event gets X9 and an S2 event is unchanged.
			list.stream().forEach(action -> {
				if (map.containsKey(action.getStudentId())) {
					action.setExternalSysRefOne(map.get(action.getStudentId()));
				}
			});

		}
		return list;
	}
}
