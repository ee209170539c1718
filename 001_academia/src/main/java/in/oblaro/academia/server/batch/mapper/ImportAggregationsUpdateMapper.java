/*
 * Maps one import row to a WSAggregationsUpdateModel holding a user id and an aggregation id.
 * Column 0 must name an active user by exact code, and column 1 must match the code of an existing
 * AggregationCsm. A blank or unmatched value in either column goes to throwBindException with its
 * own message.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSAggregationsUpdateModel;
import in.oblaro.academia.server.entity.AggregationCsm;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.AggregationCsmService;
import in.oblaro.academia.server.service.UserService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class ImportAggregationsUpdateMapper extends CommonLoaderMapper implements FieldSetMapper<WSAggregationsUpdateModel> {

	@Autowired
	private UserService userService;

	@Autowired
	private AggregationCsmService aggregationCsmService;
	
	private static final String STUDENT_ERROR = "Student ID is a mandatory field";
	private static final String AGGREGATION_ERROR = "Aggregation ID is a mandatory field";
	private static final String STUDENT_IS_NOT_VALID = "Student ID Is invalid";
	private static final String AGGREGATION_IS_NOT_VALID = "Aggregation ID Is invalid";
	private static final String IS_NOT_ACTIVE =" Student is not active.";

	private static final int STUDENT_ID_POS = 0;
	private static final int AGGREGATIONS_POS = 1;

	@Override
	public WSAggregationsUpdateModel mapFieldSet(FieldSet fieldSet) throws BindException {
		WSAggregationsUpdateModel wsAggregationsUpdateModel = new WSAggregationsUpdateModel();
		
		String studentIdFS = fieldSet.readString(STUDENT_ID_POS);

		/**************************Valid StudentID***********************************/
		if(StringUtils.isNotEmpty(studentIdFS) && !"".equals(studentIdFS.trim()))	{
			User user = userService.findUsersByCode(studentIdFS);
			// The returned user's code must equal the column exactly, and its status must be
			// Boolean.TRUE before the id is stored.
			if(user != null && studentIdFS.equals(user.getCode())) {
				if(user.getStatus().equals(Boolean.TRUE)) {
					wsAggregationsUpdateModel.setUserId(user.getId()); /*userId*/
				}
				else {
					throwBindException(IS_NOT_ACTIVE, studentIdFS);
				}
			}
			else {
				throwBindException(STUDENT_IS_NOT_VALID, studentIdFS);
			}
			
		}
		else {
			throwBindException(STUDENT_ERROR, studentIdFS); /*if(student Id is empty) throw exception*/
			
		}
		
		/*****************************Valid Aggregation Id************************/
		long flag=0;
		String aggregationIdFS = fieldSet.readString(AGGREGATIONS_POS);
		
		if(StringUtils.isNotEmpty(aggregationIdFS) && !"".equals(aggregationIdFS.trim()))	{
			// Every aggregation is loaded and compared by exact code. The loop does not stop on a
			// match, so if codes repeat, the last match's id is kept. flag only records that at
			// least one code matched.
			List<AggregationCsm> aggregationCsmList = aggregationCsmService.findAll();
			for(AggregationCsm aggregationCsm : aggregationCsmList) {
				if(aggregationCsm.getCode().equals(aggregationIdFS)) {
					wsAggregationsUpdateModel.setAggregationId(aggregationCsm.getId());/*aggregationId*/
					flag=1;
				}
			}
			if(flag==0) {
				throwBindException(AGGREGATION_IS_NOT_VALID, aggregationIdFS);
			}
		}
		else {
			throwBindException(AGGREGATION_ERROR, aggregationIdFS);/*if(aggregation Id is empty) throw exception*/
			
		}
		
		return wsAggregationsUpdateModel;
	}

}
