/*
 * Persistence contract for VoipCallSetting on GenericIDGenDAO, with one single-setting lookup.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.VoipCallSetting;

public interface VoipCallSettingDAO extends GenericIDGenDAO<VoipCallSetting,Long>{
	VoipCallSetting findActiveSettingUrl();
}
