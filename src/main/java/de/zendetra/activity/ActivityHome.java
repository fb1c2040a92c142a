package de.zendetra.activity;

import android.os.Bundle;

import de.zendetra.MyGoal;
import de.zendetra.R;
import de.zendetra.account.Account;
import de.zendetra.fragment.FragmentViewPager;
import de.zendetra.view.QBar;

import javax.inject.Inject;

/**
 * The home screen: the QBar above the page view of the app's main pages.
 */
public class ActivityHome extends ActivityBase {

    @Inject
    Account mAccount;

    private QBar mQBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((MyGoal) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mQBar = findViewById(R.id.qbar);
        mQBar.setBackButtonListener(v -> onBackPressed());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new FragmentViewPager().setIndex(0)).commit();
        }
    }

    public QBar getQBar() {
        return mQBar;
    }
}
