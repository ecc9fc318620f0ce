/*
 * Binds the splash layout to its view model in one pass. It first starts the inset-driven bottom
 * padding, then picks a message and a loading flag from the screen type and applies them. The
 * app-lock type shows no message and hides the loader, the login type shows the
 * authentication-completing text along with the loader, and the default type shows only the
 * loader.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.binding.factory.ViewBinder;
import app.binding.factory.ViewModelBinderUtilsKt;
import welbemex.kurogo.databinding.SplashBinding;

import extensions.ViewUtils;
import welbemex.kurogo.R;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class SplashViewModelBinder implements ViewBinder {

    @Override
    public void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        Pair<String, Boolean> pair;
        SplashBinding binding = (SplashBinding) viewBinding;
        ScreenTypeViewModel splashViewModel = (ScreenTypeViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");

        View loadingView = binding.loadingView;
        TextView messageView = binding.messageView;
        Intrinsics.checkNotNullParameter(splashViewModel, "viewModel");
        // Padding updates are started through the given scope, while the message and loader below
        // are set once and are not revisited by this method.
        ViewModelBinderUtilsKt.observeFlow(ViewUtils.observeViewTree(binding.getRoot()), coroutineScope, new app.binding.SplashPaddingBinder(binding, null));
        Context context = binding.getRoot().getContext();
        ScreenType type = splashViewModel.type;
        if (Intrinsics.areEqual(type, ScreenType.AppLockType.INSTANCE)) {
            pair = new Pair<>(null, false);
        } else if (Intrinsics.areEqual(type, ScreenType.LoginType.INSTANCE)) {
            pair = new Pair<>(context.getString(R.string.authentication_completing), true);
        } else if (Intrinsics.areEqual(type, ScreenType.DefaultType.INSTANCE)) {
            pair = new Pair<>(null, true);
        } else {
            // A screen type other than the three known instances throws here, before the message
            // or loader views change.
            throw new NoWhenBranchMatchedException();
        }
        Pair<String, Boolean> state = pair;
        String message = state.component1();
        boolean loading = (Boolean) state.component2();
        messageView.setText(message);
        // A null message hides the text view with GONE, so it takes no layout space.
        messageView.setVisibility(message != null ? View.VISIBLE : View.GONE);
        Drawable background = loadingView.getBackground();
        // The animation is driven only when the loader's background is an AnimationDrawable; any
        // other background is left alone, and visibility still follows the flag.
        AnimationDrawable animationDrawable = background instanceof AnimationDrawable ? (AnimationDrawable) background : null;
        if (animationDrawable != null) {
            if (loading) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        }
        // The loading flag sets visibility after the animation has been started or stopped, so a
        // hidden loader also has its animation stopped.
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
