/*
 * Extends GenericIDGenService rather than GenericService, and adds one parameterless lookup for a
 * single VoipCallSetting.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.VoipCallSetting;

public interface VoipCallSettingService extends GenericIDGenService<VoipCallSetting>{

	VoipCallSetting findActiveSettingUrl();
}
