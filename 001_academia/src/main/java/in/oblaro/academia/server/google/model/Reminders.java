package in.oblaro.academia.server.google.model;

import java.util.List;

/**
 * The reminders of a Google Calendar event: with useDefault false, the overrides replace the calendar's default reminders.
 */
public class Reminders {

	private boolean useDefault;
	private List<ReminderOverride> overrides;

	public boolean isUseDefault() {
		return useDefault;
	}

	public void setUseDefault(boolean useDefault) {
		this.useDefault = useDefault;
	}

	public List<ReminderOverride> getOverrides() {
		return overrides;
	}

	public void setOverrides(List<ReminderOverride> overrides) {
		this.overrides = overrides;
	}
}
