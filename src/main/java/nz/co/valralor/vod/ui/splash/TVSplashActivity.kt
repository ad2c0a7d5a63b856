/*
 * Shows the splash layout, loads the animated logo through Glide into a target that limits a GIF
 * to a single play, and then reacts to a SplashViewModel. The view model's dashboard event opens
 * the dashboard and closes this activity, while its loading state shows or hides the loading view.
 * Both observers are tied to this activity's lifecycle, so they stop receiving updates once it is
 * destroyed.
 */
package nz.co.valralor.vod.ui.splash

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.valralor.android.tv.R
import nz.co.valralor.vod.databinding.ActivitySplashTvBinding
import nz.co.valralor.vod.ui.dash.TVDashboardActivity

class TVSplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the logo target and the loading observer are created,
        // because both write into its views.
        val binding: ActivitySplashTvBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_splash_tv)

        Glide.with(this)
            .load(R.drawable.splash_logo_anim)
            .into(SplashLogoTarget(binding, binding.logo))

        val viewModel = ViewModelProviders.of(this).get(SplashViewModel::class.java)
        viewModel.dashboardEvent().observe(this, object : Observer<Unit> {
            override fun onChanged(t: Unit?) {
                // Calling finish right after starting the dashboard takes the splash off the back
                // stack.
                startActivity(Intent(this@TVSplashActivity, TVDashboardActivity::class.java))
                finish()
            }
        })

        viewModel.loadingState().observe(this, LoadingObserver(binding))
    }

    // Plays the animated splash logo only once
    private class SplashLogoTarget(
        binding: ActivitySplashTvBinding,
        view: ImageView
    ) : DrawableImageViewTarget(view) {

        /**
         * The loop count is set before super hands the drawable to the view, so the animation
         * starts with one play; a resource that is not a GifDrawable is shown unchanged.
         */
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            (resource as? GifDrawable)?.setLoopCount(1)
            super.onResourceReady(resource, transition)
        }
    }

    private class LoadingObserver(private val binding: ActivitySplashTvBinding) : Observer<Boolean> {

        override fun onChanged(t: Boolean?) {
            // A null value counts as false, and INVISIBLE keeps the view's space so the layout
            // does not shift.
            binding.loading.visibility = if (t == true) View.VISIBLE else View.INVISIBLE
        }
    }

}
