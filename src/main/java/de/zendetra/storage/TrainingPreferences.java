/*
 * Saves one training code string per account in a SharedPreferences file named "trainings_" plus
 * the account's username. The Account is set into a field after construction, so getCode() and
 * setCode() work only once injection has run.
 */
package de.zendetra.storage;

import android.content.Context;
import android.content.SharedPreferences;

import de.zendetra.MyGoal;
import de.zendetra.account.Account;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TrainingPreferences {

	private static final String PREFERENCES_TRAININGS = "trainings";

	private static final String PREFERENCES_TRAININGS_CODE = "trainings.code";

	@Inject
	Account mAccount;

	@Inject
	public TrainingPreferences() {
	}

	private SharedPreferences getPreferences() {
		Context context = MyGoal.getCurrentInstance();
		return context.getSharedPreferences(PREFERENCES_TRAININGS + "_" + mAccount.getUsername(), Context.MODE_PRIVATE);
	}

	public String getCode() {
		// Returns null when no code has been saved for this account.
		return getPreferences().getString(PREFERENCES_TRAININGS_CODE, null);
	}

	public void setCode(String code) {
		getPreferences().edit().putString(PREFERENCES_TRAININGS_CODE, code).commit();
	}
}
