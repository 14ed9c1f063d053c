package app.common.core.ui.home

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.View
import app.common.core.base.BasePresenter
import app.common.core.base.BaseView
import app.common.core.model.instagram.detail.UserDetailResponse
import app.common.core.model.instagram.followers.FollowersResponse
import app.common.core.model.instagram.inbox.Inbox
import app.common.core.model.instagram.user.CurrentUser
import app.common.core.model.random.RandomUser
import app.common.core.model.random.RandomUserResponse
import app.common.core.network.ApiService

interface HomeView : BaseView {
    fun showRandomUsers(randomUsers: List<RandomUser>)
    fun showInbox(inbox: Inbox)
    fun showFollowers(followers: FollowersResponse)
    fun showUserDetail(userDetail: UserDetailResponse)
    fun onUserLoaded(currentUser: CurrentUser)
}

class HomePresenter(context: Context) : BasePresenter<HomeView>(context) {
    /**
     * Every presenter shares the one lazily built ApiService.
     */
    val apiService = ApiService.instance
}

/**
 * Each callback reads presenter.view when it fires; after detachView the result is dropped.
 */
class CurrentUserCallback(presenter: HomePresenter) : (CurrentUser) -> Unit by { presenter.view?.onUserLoaded(it) }
class UserDetailCallback(presenter: HomePresenter) : (UserDetailResponse) -> Unit by { presenter.view?.showUserDetail(it) }
class FollowersCallback(presenter: HomePresenter) : (FollowersResponse) -> Unit by { presenter.view?.showFollowers(it) }
class InboxCallback(presenter: HomePresenter) : (Inbox) -> Unit by { presenter.view?.showInbox(it) }
/**
 * Only the results list reaches the view.
 */
class RandomUsersCallback(presenter: HomePresenter) : (RandomUserResponse) -> Unit by { presenter.view?.showRandomUsers(it.results) }
/**
 * Only hides the spinner; the error is neither logged nor shown.
 */
class RandomUsersErrorCallback(presenter: HomePresenter) : (Throwable) -> Unit by { presenter.view?.hideLoading() }

/**
 * These only log and leave any loading dialog showing, unlike RandomUsersErrorCallback.
 */
object CurrentUserErrorCallback : (Throwable) -> Unit by { Log.e("Home", "current user", it) }
object UserDetailErrorCallback : (Throwable) -> Unit by { Log.e("Home", "user detail", it) }
object FollowersErrorCallback : (Throwable) -> Unit by { Log.e("Home", "followers", it) }
object InboxErrorCallback : (Throwable) -> Unit by { Log.e("Home", "inbox", it) }

class DismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) = dialog.dismiss()
}

/**
 * Both aliases are the same class; either one dismisses whatever dialog it is given.
 */
typealias VisitorDismissListener = DismissListener
typealias WelcomeDismissListener = DismissListener
