/*
 * Runs one of several small deferred actions chosen by an integer kind, each on an untyped target
 * that is cast to the type that kind expects. A caller must pair the kind with a target of the
 * matching type; a mismatch fails with a ClassCastException only when invoke runs.
 */
package app.login;

import app.binding.FooterInflater;
import app.binding.LinkItemInflater;
import app.binding.MenuFooterViewModel;
import app.binding.NavigationMenuLinkViewModel;
import app.binding.SearchViewModel;
import app.binding.SectionHeaderInflater;
import app.binding.SectionHeaderViewModel;
import app.binding.SectionHeadingInflater;

import org.koin.core.parameter.ParametersHolder;

import app.content.ui.ViewModelAdapter;

import kotlinx.coroutines.CoroutineScope;

import app.scope.ScopedJob;

import kotlin.collections.ArraysKt;

import android.webkit.WebView;

import extensions.SetUtils;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import welbemex.kurogo.R;

public final class DeferredSetup implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredSetup(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
      // Kind 0 starts a ScopedJob with Unit as its input. Kind 1 returns the target list as is.
      // Kind 2 removes the WebView's scroll listener. Any other kind builds Koin parameters from a
      // CoroutineScope.
      switch (this.kind) {
        case 0:
          ScopedJob job = (ScopedJob) this.target;
          Unit unit = Unit.INSTANCE;
          job.start(unit);
          return unit;
        case 1:
          return (List) this.target;
        case 2:
          ((WebView) this.target).setOnScrollChangeListener(null);
          return Unit.INSTANCE;
        default:
          CoroutineScope scope = (CoroutineScope) this.target;
          // Two elements: the scope, then the list of four recycler item configs. Each config
          // pairs a layout, a view model class and its inflater.
          Object[] elements = {
            scope,
            ArraysKt.toList(new ViewModelAdapter.RecyclerItemConfig[]{
              new ViewModelAdapter.RecyclerItemConfig(R.layout.kg_nav_setup, SearchViewModel.class, SectionHeadingInflater.INFLATOR),
              new ViewModelAdapter.RecyclerItemConfig(R.layout.kg_section_header, SectionHeaderViewModel.class, SectionHeaderInflater.INFLATOR),
              new ViewModelAdapter.RecyclerItemConfig(R.layout.kg_main_menu_feedback_item, NavigationMenuLinkViewModel.class, LinkItemInflater.INFLATOR),
              new ViewModelAdapter.RecyclerItemConfig(R.layout.kg_menu_footer, MenuFooterViewModel.class, FooterInflater.INFLATOR)
            })
          };

          // The list is mutable and keeps this order. A reader taking parameters by index finds
          // the scope at 0 and the config list at 1.
          return new ParametersHolder(ArraysKt.toMutableList(elements), null);
    }
  }
}
