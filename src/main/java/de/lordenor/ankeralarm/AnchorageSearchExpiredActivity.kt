/*
 * Builds a screen whose toolbar, three buttons and displayed state are driven by a view model and
 * three PreferencesHelper instances. The repository from the application's monitor goes into
 * ViewModelFactory. The view model's pages LiveData is observed twice, once mapped and once raw,
 * and each observer feeds ExpiredActivityCallback with its own mode number. Each helper is built
 * for its own preference key, observed, and handed to the click listener of its matching button.
 */
package de.lordenor.ankeralarm

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import app.alarm.viewmodel.AnkeralarmViewModel
import helpers.PreferencesHelper
import app.alarm.ui.AnchorSearchExpiredClickListener
import app.alarm.ui.ClickDispatcher
import app.alarm.ui.ExpiredActivityCallback
import app.alarm.ui.BillingFunction as LiveDataMapper
import app.alarm.ui.ObserverAdapter
import app.alarm.ui.ViewModelFactory
import viewbinding.AnchorageSearchExpiredBinding

class AnchorageSearchExpiredActivity : AppCompatActivity() {
    lateinit var binding: AnchorageSearchExpiredBinding
    lateinit var ankeralarmViewModel: AnkeralarmViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AnchorageSearchExpiredBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener(ClickDispatcher(1, this))
        val repository = (application as AnkeralarmApplication).monitor.repository
        val vmProvider = ViewModelProvider(this, ViewModelFactory(repository))
        // ViewModelProvider scopes the view model to this activity, so it is reused across
        // configuration changes rather than rebuilt.
        ankeralarmViewModel = vmProvider[AnkeralarmViewModel::class.java]
        ankeralarmViewModel.getPages().map(LiveDataMapper(6)).observe(this, ObserverAdapter(ExpiredActivityCallback(this, 0), 1))
        ankeralarmViewModel.getPages().observe(this, ObserverAdapter(ExpiredActivityCallback(this, 1), 1))
        val repo8Days = ankeralarmViewModel.repository
        val prefs8Days = PreferencesHelper("anchorage_search_8_days", repo8Days)
        prefs8Days.liveData.observe(this, ObserverAdapter(ExpiredActivityCallback(this, 2), 1))
        // Listener indexes 0, 1 and 2 pair each button with its own helper and key, so a change to
        // the key, the observer mode or the index must be made for all three together.
        binding.button8Days.setOnClickListener(AnchorSearchExpiredClickListener(this, prefs8Days, 0))
        val repo30Days = ankeralarmViewModel.repository
        val prefs30Days = PreferencesHelper("anchorage_search_30_days", repo30Days)
        prefs30Days.liveData.observe(this, ObserverAdapter(ExpiredActivityCallback(this, 3), 1))
        binding.button30Days.setOnClickListener(AnchorSearchExpiredClickListener(this, prefs30Days, 1))
        val repoSub = ankeralarmViewModel.repository
        val prefsSub = PreferencesHelper("anchorage_search_subscription", repoSub)
        prefsSub.liveData.observe(this, ObserverAdapter(ExpiredActivityCallback(this, 4), 1))
        binding.buttonSubscription.setOnClickListener(AnchorSearchExpiredClickListener(this, prefsSub, 2))
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
