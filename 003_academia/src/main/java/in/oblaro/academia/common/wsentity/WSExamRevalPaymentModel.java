/*
 * Approval status with payment detail rows typed by the server-side ExamRevalPaymentDetailModel
 * class.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import in.oblaro.academia.server.model.ExamRevalPaymentDetailModel;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExamRevalPaymentModel {

	private String approvalStatus;
	private List<ExamRevalPaymentDetailModel> detailModel;
}
