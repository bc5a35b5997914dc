// Stand-in for Play services' account picker (not rebuilt): the intent that would open the chooser.
package com.google.android.gms.common;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class AccountPicker {
    public static Intent newChooseAccountIntent(Account selected, ArrayList<Account> allowable, String[] accountTypes,
            boolean alwaysPrompt, String description, String tokenType, String[] features, Bundle options) {
        // Only the account types go into the intent; every other argument is ignored, unlike Play
        // services.
        return new Intent("com.google.android.gms.common.account.CHOOSE_ACCOUNT")
                .putExtra("allowableAccountTypes", accountTypes);
    }
}
