/*
 * Creates AnkeralarmViewModel instances around a single repository. The application constructor
 * builds the repository from the app's preferences and the shared billing data source, creating
 * that source on first use. The other constructor takes a ready repository.
 */
package app.alarm.ui;

import android.content.SharedPreferences;

import app.alarm.viewmodel.AnkeralarmRepository;
import app.alarm.viewmodel.AnkeralarmViewModel;
import app.billing.Lock;

import de.lordenor.ankeralarm.AnkeralarmApplication;
import de.lordenor.ankeralarm.billing.BillingDataSource;

public final class ViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {
    public final AnkeralarmRepository repository;

    @Override
    public androidx.lifecycle.ViewModel create(Class cls, androidx.lifecycle.viewmodel.CreationExtras creationExtras) {
        // Ignores the extras and applies the same class check.
        return create(cls);
    }

    public ViewModelFactory(AnkeralarmApplication ankeralarmApplication) {
        SharedPreferences preferences = a.a_2.f(ankeralarmApplication);
        Lock lock = BillingDataSource.lock;
        String[] inappSkus = AnkeralarmRepository.INAPP_SKUS;
        String[] subscriptionSkus = AnkeralarmRepository.SUBSCRIPTION_SKUS;
        String[] autoConsumeSkus = AnkeralarmRepository.AUTO_CONSUME_SKUS;
        // lazily create the shared billing data source once
        BillingDataSource source = BillingDataSource.instance;
        if (source == null) {
            // The instance is re-read under the lock, so a thread that waited on it reuses the
            // source another thread just stored instead of building a second one.
            synchronized (lock) {
                source = BillingDataSource.instance;
                if (source == null) {
                    source = new BillingDataSource(ankeralarmApplication, inappSkus, subscriptionSkus, autoConsumeSkus);
                    BillingDataSource.instance = source;
                }
            }
        }
        g4.i_2.d(preferences, "sharedPreferences");
        this.repository = new AnkeralarmRepository(source, preferences);
    }

    public ViewModelFactory(AnkeralarmRepository ankeralarmRepository) {
        g4.i_2.e(ankeralarmRepository, "ankeralarmRepository");
        this.repository = ankeralarmRepository;
    }

    @Override
    public androidx.lifecycle.ViewModel create(Class cls) {
        // isAssignableFrom accepts AnkeralarmViewModel or any of its supertypes, so a request for
        // ViewModel itself also gets one; unrelated classes throw.
        if (cls.isAssignableFrom(AnkeralarmViewModel.class)) {
            return new AnkeralarmViewModel(this.repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
