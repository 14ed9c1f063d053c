package app.common.core.base

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable

interface BaseView {
    fun showLoading()
    fun hideLoading()
}

open class BasePresenter<V : BaseView>(val context: Context) {
    var view: V? = null
    val compositeDisposable = CompositeDisposable()

    fun attachView(view: V) {
        this.view = view
    }

    fun detachView() {
        view = null
        // clear() disposes pending requests but leaves the container usable, so the presenter can
        // be attached again.
        compositeDisposable.clear()
    }
}

abstract class BaseFragment : Fragment(), BaseView {
    private var presenter: BasePresenter<*>? = null
    /**
     * Built on first show, since requireContext throws before the fragment is attached.
     */
    private val loading by lazy { ProgressDialog(requireContext()) }

    abstract fun getLayoutId(): Int

    abstract fun initPresenter()

    fun setPresenter(presenter: BasePresenter<*>) {
        this.presenter = presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter is created before the layout is inflated.
        initPresenter()
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so both hooks must tolerate repeated calls.
        setupPremiumAndLoadUser()
        showWelcomeAndAds()
    }

    open fun setupPremiumAndLoadUser() {}

    open fun showWelcomeAndAds() {}

    override fun showLoading() = loading.show()

    override fun hideLoading() = loading.dismiss()

    override fun onDestroyView() {
        // Detaching first drops late results before the view goes away.
        presenter?.detachView()
        super.onDestroyView()
    }
}
