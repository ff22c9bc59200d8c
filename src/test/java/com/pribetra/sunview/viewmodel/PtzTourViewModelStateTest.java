package com.pribetra.sunview.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.lifecycle.Observer;

import com.pribetra.sunview.bean.TourMessage;
import com.pribetra.sunview.view.video.PageState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The tour panels hand page states over through the view model's UnPeekLiveData: a panel that
 * attaches later must not get the last Back/Update replayed (it would close the preset panel it
 * just opened), the state itself stays readable (the preset panel reads Init), and clear() drops
 * it without telling anyone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PtzTourViewModelStateTest {

    @Test
    public void editStateIsNotReplayedToALaterPanelAndClearIsSilent() {
        PtzTourViewModel viewModel = new PtzTourViewModel();
        List<PageState<TourMessage>> firstPanel = new ArrayList<>();
        List<PageState<TourMessage>> laterPanel = new ArrayList<>();
        Observer<PageState<TourMessage>> first = firstPanel::add;
        Observer<PageState<TourMessage>> later = laterPanel::add;

        viewModel.getTourEditState().observeForever(first);
        PageState.Init<TourMessage> init = new PageState.Init<>(new TourMessage(2, "Tour3", new ArrayList<>(), false));
        viewModel.getTourEditState().setValue(init);
        viewModel.getTourEditState().observeForever(later);

        assertEquals(List.of(init), firstPanel);
        assertEquals(List.of(), laterPanel);
        assertSame(init, viewModel.getTourEditState().getValue());

        viewModel.getTourEditState().setValue(PageState.Back.INSTANCE);
        assertEquals(List.of(PageState.Back.INSTANCE), laterPanel);

        viewModel.clear();
        assertNull(viewModel.getTourEditState().getValue());
        assertEquals(2, firstPanel.size());
        assertEquals(1, laterPanel.size());

        viewModel.getTourEditState().removeObserver(later);
        viewModel.getTourEditState().setValue(PageState.Back.INSTANCE);
        assertEquals(1, laterPanel.size());
        assertEquals(3, firstPanel.size());
    }
}
