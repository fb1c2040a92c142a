/*
 * Tests for browsing and using trainings. They cover category lists from the backend and then from
 * storage, the overview with Start or Purchase, trial playback and exercise navigation, favourites
 * kept in favorites.json, buying a training and downloading its videos, My trainings, and storage
 * and network errors. They also run direct checks of TrainingService storage, AdapterTraining row
 * recycling and StyledProgressDialog. Screens are reached through OpenCategoryCommand and taps on
 * the phone helper. Results are read from the fragment in R.id.container, the title bar text,
 * backend request counts and files under the app's external files directory.
 */
package de.zendetra.trainings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.zendetra.AppTest;
import de.zendetra.R;
import de.zendetra.activity.ActivityHome;
import de.zendetra.adapter.AdapterTraining;
import de.zendetra.command.OpenCategoryCommand;
import de.zendetra.events.StartingTrainingEvent;
import de.zendetra.fragment.FragmentCategory;
import de.zendetra.fragment.FragmentMyTrainings;
import de.zendetra.fragment.FragmentTraining;
import de.zendetra.fragment.FragmentTrainingOverview;
import de.zendetra.rest.dto.Exercise;
import de.zendetra.rest.dto.Training;
import de.zendetra.util.AppService;
import de.zendetra.view.StyledProgressDialog;
import de.zendetra.view.VideoPlayerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrainingsTest extends AppTest {

    private ActivityHome home;

    /**
     * The fragment currently in the home container, i.e. the screen being shown; null before any
     * has been added.
     */
    private Fragment screen() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * phone.find accepts either an id name or a visible text. The result is null when nothing
     * matches or the view holds no text.
     */
    private String text(String idOrText) {
        final View view = phone.find(idOrText);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /**
     * The title bar text of the home activity, which names the category or training on screen.
     */
    private String qbarText() {
        return ((TextView) home.getQBar().findViewById(R.id.text)).getText().toString();
    }

    /** Opens the category's screen and then the overview of the training named. */
    private void openOverview(String category, String training) throws InterruptedException {
        // pump(0) runs the command's queued fragment transaction before the wait. The second wait
        // requires both the overview fragment and a matching title, so an overview still showing
        // another training does not satisfy it.
        new OpenCategoryCommand(home, category).execute();
        phone.pump(0);
        assertTrue(waitFor(() -> phone.find(training) != null, 5000));
        phone.tap(training);
        assertTrue(waitFor(() -> screen() instanceof FragmentTrainingOverview && training.equals(qbarText()), 5000));
    }

    /**
     * Counts files at any depth under the external files directory whose path ends with the
     * suffix. The IOException is rethrown unchecked so the method can be called inside waitFor
     * lambdas.
     */
    private static long storedFiles(String suffix) {
        try (var files = Files.walk(RuntimeEnvironment.getApplication().getExternalFilesDir(null).toPath())) {
            return files.filter(f -> f.toString().endsWith(suffix)).count();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Test
    public void categoryShowsItsTrainingsFromTheBackendThenFromStorage() throws Exception {
        home = startToHome();
        new OpenCategoryCommand(home, "c1").execute();
        phone.pump(0);
        assertTrue(screen() instanceof FragmentCategory);
        // The list fills asynchronously, so the test waits until two different trainings have
        // appeared.
        assertTrue(waitFor(() -> phone.find("Core basics") != null && phone.find("Upper body") != null, 5000));
        assertEquals("Strength", qbarText());
        assertNotNull(phone.find("Full body power"));
        assertNotNull(phone.find("Skill: Beginner"));
        // Row labels for skill level, exercise count and difficulty come from the backend catalog.
        assertNotNull(phone.find("3 exercises"));
        assertNotNull(phone.find("Easy"));
        assertEquals(1, requests("rest/categories/c1"));
        // The training image t1.png is fetched exactly once after the list shows.
        assertTrue(waitFor(() -> requests("media/t1.png") == 1, 5000));

        // Pull to refresh and a second visit read the stored category.
        phone.back();
        new OpenCategoryCommand(home, "c1").execute();
        phone.pump(0);
        assertTrue(waitFor(() -> phone.find("Core basics") != null, 5000));
        // The category request count stays at 1 after the second visit, proving the data came from
        // storage.
        assertEquals(1, requests("rest/categories/c1"));
    }

    @Test
    public void overviewShowsTheTrainingWithStartOrPurchase() throws Exception {
        home = startToHome();
        // Core basics is free and offers "Start"; Full body power, reached after two backs through
        // overview and category, is paid and offers "Purchase".
        openOverview("c1", "Core basics");
        assertEquals("Start", text("button_start"));
        assertEquals("A training of 3 exercises", text("short_description"));
        assertNotNull(phone.find("A stronger core"));
        assertNotNull(phone.find("Mat"));
        final VideoPlayerView player = home.findViewById(R.id.video_player);
        assertTrue(player.isPlaying());
        phone.back();
        phone.back();
        openOverview("c1", "Full body power");
        assertEquals("Purchase", text("button_start"));
    }

    @Test
    public void aTrialStartsWithoutDownloadAndPlaysItsExercises() throws Exception {
        home = startToHome();
        record(StartingTrainingEvent.class);
        openOverview("c1", "Core basics");
        // Media requests made so far. The trial may add at most three more, one per exercise, and
        // must show no download dialog.
        final long media = requests("/media/");
        phone.tap("button_start");
        // "1 of 3" is the position label of the first of three exercises.
        assertTrue(waitFor(() -> screen() instanceof FragmentTraining && phone.find("1 of 3") != null, 5000));
        assertEquals(1, recorded(StartingTrainingEvent.class).size());
        assertNull(phone.dialog());
        assertTrue(((VideoPlayerView) home.findViewById(R.id.video_player)).isPlaying());

        // Navigation wraps at both ends: > goes from 1 to 2, two < taps go 2 to 1 and then 1 to 3,
        // and > from 3 returns to 1. Tapping "Crunch" jumps straight to the second exercise.
        phone.tap(">");
        assertNotNull(phone.find("2 of 3"));
        assertEquals("Crunch", text("switchbar_text"));
        phone.tap("<");
        phone.tap("<");
        assertNotNull(phone.find("3 of 3"));
        phone.tap(">");
        assertNotNull(phone.find("1 of 3"));
        phone.tap("Crunch");
        assertNotNull(phone.find("2 of 3"));

        // The info panel starts hidden, and tapping the switch bar opens it with the exercise's
        // instructions and its "3 x 15" repetitions. Back then closes the panel instead of leaving
        // the screen.
        assertEquals(View.GONE, home.findViewById(R.id.info_panel).getVisibility());
        phone.tap("switchbar");
        assertEquals(View.VISIBLE, home.findViewById(R.id.info_panel).getVisibility());
        assertNotNull(phone.find("Lift your shoulders off the floor"));
        assertNotNull(phone.find("3 x 15"));
        phone.back();
        assertEquals(View.GONE, home.findViewById(R.id.info_panel).getVisibility());
        assertTrue(requests("/media/") - media <= 3);
    }

    @Test
    public void favouritesAreAddedRemovedAndKept() throws Exception {
        home = startToHome();
        openOverview("c1", "Core basics");
        // Recording starts after the overview opens, so only changes caused by the favourite taps
        // are counted.
        record(TrainingChangedEvent.class);
        assertTrue(phone.tap("fav_add"));
        assertTrue(waitFor(() -> phone.find("fav_remove") != null, 3000));
        assertTrue(phone.toasts.contains("Added to favorites"));
        assertTrue(waitFor(() -> !recorded(TrainingChangedEvent.class).isEmpty(), 3000));
        // Exactly one favorites.json must exist, and it must hold the id t1 after adding.
        assertEquals(1, storedFiles("favorites.json"));
        assertTrue(Files.readString(favourites().toPath()).contains("t1"));

        phone.tap("fav_remove");
        assertTrue(waitFor(() -> phone.find("fav_add") != null, 3000));
        assertTrue(phone.toasts.contains("Removed from favorites"));
        // The removal is saved asynchronously, so the file is polled. A read error counts as not
        // done yet.
        assertTrue(waitFor(() -> {
            try {
                return !Files.readString(favourites().toPath()).contains("t1");
            } catch (Exception e) {
                return false;
            }
        }, 3000));
    }

    /**
     * The first favorites.json found under the external files directory; get() throws if none
     * exists.
     */
    private static File favourites() throws Exception {
        try (var files = Files.walk(RuntimeEnvironment.getApplication().getExternalFilesDir(null).toPath())) {
            return files.filter(f -> f.toString().endsWith("favorites.json")).findFirst().get().toFile();
        }
    }

    /** Buys the training from its overview, with the store stand-in paid, and confirms the download. */
    private void buy(String category, String training) throws Exception {
        openOverview(category, training);
        assertEquals("Purchase", text("button_start"));
        phone.tap("button_start");
        // The phone is not on Wi-Fi: the download is confirmed.
        assertTrue(waitFor(() -> phone.dialog() != null && phone.find("button_positive") != null, 5000));
        phone.tap("button_positive");
    }

    @Test
    public void aPurchasedTrainingIsInstalledWithItsDownloadOnce() throws Exception {
        // Buying Full body power (t2) downloads its videos; t2-e4.mp4 is the fourth, matching the
        // later "1 of 4". The first video must be requested exactly once.
        setPaid(true);
        home = startToHome();
        buy("c1", "Full body power");
        assertTrue(waitFor(() -> storedFiles("t2-e4.mp4") == 1, 10000));
        assertTrue(backend().purchases("user@example.com").containsKey("t2"));
        assertTrue(waitFor(() -> phone.dialog() == null, 5000));
        assertEquals(1, requests("media/t2-e1.mp4"));

        phone.back();
        phone.back();
        openOverview("c1", "Full body power");
        assertEquals("Start", text("button_start"));
        phone.tap("button_start");
        assertTrue(waitFor(() -> screen() instanceof FragmentTraining && phone.find("1 of 4") != null, 5000));
        // Starting the bought training plays from storage: the request count for t2-e1.mp4 is
        // still 1 and no dialog appears.
        assertEquals(1, requests("media/t2-e1.mp4"));
        assertFalse(phone.dialog() != null);
    }

    @Test
    public void myTrainingsListTheFavouritesOfThePurchased() throws Exception {
        setPaid(true);
        home = startToHome();
        // Two swipes reach the My trainings page, which shows blank_view while nothing is listed.
        phone.swipe(1);
        phone.swipe(1);
        assertTrue(waitFor(() -> phone.find("blank_view") != null, 5000));
        // Upper body (t3, two exercise videos) is bought and marked as favourite. The run(500)
        // pauses let the saves finish, and after the backs the page must list it and drop
        // blank_view.
        buy("c1", "Upper body");
        assertTrue(waitFor(() -> storedFiles("t3-e2.mp4") == 1 && phone.dialog() == null, 10000));
        phone.tap("fav_add");
        phone.run(500);
        phone.back();
        phone.run(500);
        phone.back();
        assertTrue(waitFor(() -> phone.find("Upper body") != null && phone.find("blank_view") == null, 5000));
    }

    @Test
    public void aRefusedStorageCheckShowsTheStorageError() throws Exception {
        setPaid(true);
        home = startToHome();
        // Read-only external storage makes the storage check fail on Start, which must show
        // error_storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        openOverview("c1", "Upper body");
        phone.tap("button_start");
        final String message = home.getString(R.string.error_storage);
        assertTrue(waitFor(() -> message.equals(text("message")), 5000));
    }

    @Test
    public void anUnreachableBackendShowsTheNetworkErrorAndGoesBack() throws Exception {
        home = startToHome();
        // With the backend down, opening c2 must show error_network. The 60 s limit leaves room
        // for the request to fail, the spinner must then hide, and OK returns to
        // FragmentViewPager.
        backend().setDown(true);
        new OpenCategoryCommand(home, "c2").execute();
        phone.pump(0);
        assertTrue(screen() instanceof FragmentCategory);
        final String message = home.getString(R.string.error_network);
        assertTrue(waitFor(() -> message.equals(text("message")), 60000));
        final View progress = screen().getView().findViewById(R.id.progress);
        assertTrue(waitFor(() -> progress.getVisibility() == View.GONE, 3000));
        phone.tap("button_positive");
        assertTrue(waitFor(() -> screen() instanceof de.zendetra.fragment.FragmentViewPager, 3000));
    }

    /**
     * Same lookup as above, for the TrainingService instance held by AppService.
     */
    private static TrainingService trainings() {
        return (TrainingService) AppService.get().stream().filter(s -> s instanceof TrainingService).findFirst().get();
    }

    @Test
    public void aFailedReloadOfMyTrainingsEndsTheRefresh() throws Exception {
        home = startToHome();
        // Removing the stored My trainings forces reload to ask the backend, which is down. The
        // refresh indicator is set by hand and must be cleared once the reload fails.
        trainings().mMyTrainingsStorage.remove();
        backend().setDown(true);
        // FragmentMyTrainings is a child of the current screen's fragment manager, not of the
        // activity's.
        final FragmentMyTrainings mine = (FragmentMyTrainings) screen().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentMyTrainings).findFirst().get();
        final SwipeRefreshLayout refresh = mine.getView().findViewById(R.id.swipe_refresh);
        refresh.setRefreshing(true);
        mine.reload();
        assertTrue(waitFor(() -> !refresh.isRefreshing(), 60000));
    }

    @Test
    public void aPurchasedTrainingReplacesTheStoredUnpurchasedOne() throws Exception {
        startToHome();
        final Gson gson = new Gson();
        // An unpurchased t9 is stored first. Storing a purchased t9 must return the purchased
        // instance, so it replaces the stored one instead of the old copy winning.
        trainings().mTrainingStorage.store(gson.fromJson("{\"id\": \"t9\"}", Training.class), false, null);
        final Training bought = gson.fromJson("{\"id\": \"t9\", \"exercises\": []}", Training.class);
        bought.setPurchasedAt(new Date());
        assertSame(bought, trainings().mTrainingStorage.store(bought, false, null));
    }

    @Test
    public void aTrainingWithoutExercisesOpensWithNothingToPlay() throws Exception {
        // backendCopy gives writable backend data. Every training in the catalog gets an empty
        // exercises array before start, and opening one must not report an
        // IndexOutOfBoundsException.
        final File file = new File(backendCopy(), "data/catalog.json");
        final JsonObject catalog = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
        for (JsonElement training : catalog.getAsJsonArray("trainings")) {
            training.getAsJsonObject().add("exercises", new JsonArray());
        }
        Files.writeString(file.toPath(), catalog.toString());
        home = startToHome();
        openOverview("c1", "Core basics");
        phone.tap("button_start");
        assertTrue(waitFor(() -> screen() instanceof FragmentTraining && "Core basics".equals(qbarText()), 5000));
        phone.run(500);
        assertFalse(backend().reports().stream().anyMatch(r -> r.contains("IndexOutOfBoundsException")));
    }

    @Test
    public void aRecycledExerciseRowIsNotSelectedForItsFormerPosition() throws Exception {
        home = startToHome();
        final List<Exercise> exercises = new ArrayList<>();
        // Six exercises named E0 to E5, so positions 1 and 5 are both valid.
        for (int i = 0; i < 6; i++) {
            exercises.add(new Gson().fromJson("{\"name\": \"E" + i + "\"}", Exercise.class));
        }
        final AdapterTraining adapter = new AdapterTraining(home, exercises);
        final RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        // One holder is bound to position 1 and then rebound to 5, as recycling does. Selecting 1
        // must not mark the holder now showing 5, so its background_image_2 stays INVISIBLE.
        final AdapterTraining.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 5);
        adapter.select(1);
        assertEquals(View.INVISIBLE, row.itemView.findViewById(R.id.background_image_2).getVisibility());
    }

    @Test
    public void progressSetBeforeTheDialogShowsIsOnItsBar() throws Exception {
        home = startToHome();
        // Max and progress are set before show, and after show plus pump(0) the dialog's bar must
        // hold 40.
        final StyledProgressDialog dialog = new StyledProgressDialog(home);
        dialog.setMax(100);
        dialog.setProgress(40);
        dialog.show();
        phone.pump(0);
        assertEquals(40, ((ProgressBar) dialog.findViewById(R.id.progress)).getProgress());
    }
}
