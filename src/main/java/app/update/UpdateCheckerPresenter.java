package app.update;

import com.samsung.android.visionintelligence.main.update.contract.UpdateCheckerContract;
import com.samsung.android.visionintelligence.main.update.model.FrameworkCompatibilityModel;
import com.samsung.android.visionintelligence.main.update.repository.AppVersionRepository;

/**
 * The update-check presenter with its view in reach, for the popup answers that finish the view's
 * activity.
 */
public class UpdateCheckerPresenter
        extends com.samsung.android.visionintelligence.main.update.presenter.UpdateCheckerPresenter {
    public final UpdateCheckerContract.View view;

    public UpdateCheckerPresenter(UpdateCheckerContract.View view, AppVersionRepository repository,
                                  FrameworkCompatibilityModel compatibilityModel) {
        super(view, repository, compatibilityModel);
        this.view = view;
    }
}
