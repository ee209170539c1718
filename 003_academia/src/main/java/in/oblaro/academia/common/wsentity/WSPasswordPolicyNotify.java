/*
 * Carries a user password policy with a mode id and a notification day count, built on
 * WSBaseEntity and marked for JAXB root-element XML binding.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPasswordPolicyNotify extends WSBaseEntity{

	private WSUserPasswordPolicy userPasswordPolicy;
	private Integer modeId;
	private Integer sendNotificationDays;

	public WSUserPasswordPolicy getUserPasswordPolicy() {
		return userPasswordPolicy;
	}

	public void setUserPasswordPolicy(WSUserPasswordPolicy userPasswordPolicy) {
		this.userPasswordPolicy = userPasswordPolicy;
	}

	public Integer getModeId() {
		return modeId;
	}

	public void setModeId(Integer modeId) {
		this.modeId = modeId;
	}

	/**
	 * @return the sendNotificationDays
	 */
	public Integer getSendNotificationDays() {
		return sendNotificationDays;
	}

	/**
	 * @param sendNotificationDays the sendNotificationDays to set
	 */
	public void setSendNotificationDays(Integer sendNotificationDays) {
		this.sendNotificationDays = sendNotificationDays;
	}

	/**
	 * Prints only the three fields declared here; inherited WSBaseEntity state is left out because
	 * super.toString() is not called, and the policy prints through its own toString.
	 */
	@Override
	public String toString() {
		return "WSPasswordPolicyNotify [userPasswordPolicy=" + userPasswordPolicy + ", modeId=" + modeId
				+ ", sendNotificationDays=" + sendNotificationDays + "]";
	}

}
