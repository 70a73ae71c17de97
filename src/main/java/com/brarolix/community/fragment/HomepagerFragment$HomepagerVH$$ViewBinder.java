/*
 * Fills the view fields of a HomepagerFragment.HomepagerVH from a feed row view, and clears them
 * again. ButterKnife finds this class by adding "$$ViewBinder" to the holder's class name when
 * HomepagerVH's constructor calls ButterKnife.bind, so this class's name must follow the holder's
 * nested name. bind runs one lookup-then-cast pair per field, and unbind nulls the same 27 fields.
 * A field added to the holder needs a matching line in both methods. The class sits in the
 * holder's package because the fields it writes are package-private.
 */
package com.brarolix.community.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarolix.community.R;
import com.brarolix.community.ui.MyGridView;
import com.rockerhieu.emojicon.EmojiconTextView;

/**
 * T is bounded by HomepagerVH so that each field assignment is checked against the holder's
 * declarations, and the same binder can serve the holder or a subclass of it.
 */
public class HomepagerFragment$HomepagerVH$$ViewBinder<T extends HomepagerFragment.HomepagerVH>
		implements ButterKnife.ViewBinder<T>
{

	/**
	 * source is the row view passed to ButterKnife.bind, and finder looks each id up inside it.
	 * findRequiredView fails at once when an id is missing from the inflated layout, so any row
	 * layout used with this holder must contain all of these ids. Text such as "field 'bookprice'"
	 * only names the field in that failure message.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		// One local is reused for every lookup. Each value is consumed by the castView on the next
		// statement before it is overwritten.
		View view;
		view = finder.findRequiredView(source, R.id.fragment_hompager_book_price, "field 'bookprice'");
		// castView returns the view typed as the target field, here a TextView. A layout that puts
		// another widget class under this id therefore fails here rather than at a later use.
		target.bookprice = finder.castView(view, R.id.fragment_hompager_book_price, "field 'bookprice'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_book_total, "field 'booktotal'");
		target.booktotal = finder.castView(view, R.id.fragment_hompager_book_total, "field 'booktotal'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_position, "field 'position'");
		target.position =
				finder.castView(view, R.id.fragment_hompager_position, "field 'position'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_commentll_comll, "field 'comll'");
		target.comll =
				finder.castView(view, R.id.fragment_hompager_commentll_comll, "field 'comll'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_commentll_digll, "field 'digll'");
		target.digll =
				finder.castView(view, R.id.fragment_hompager_commentll_digll, "field 'digll'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_shareicon, "field 'shareicon'");
		target.shareicon =
				finder.castView(view, R.id.fragment_hompager_shareicon, "field 'shareicon'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_time, "field 'time'");
		target.time =
				finder.castView(view, R.id.fragment_hompager_time, "field 'time'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_digll_icon, "field 'digicon'");
		target.digicon =
				finder.castView(view, R.id.fragment_hompager_digll_icon, "field 'digicon'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_commentll_icon, "field 'commenticon'");
		target.commenticon =
				finder.castView(view, R.id.fragment_hompager_commentll_icon, "field 'commenticon'");
		// The two literals join into "field 'prisetiptext'", the same text the castView below
		// uses.
		view = finder.findRequiredView(source, R.id.fragment_hompager_commentll_prisetip, "field " +
				"'prisetiptext'");
		target.prisetiptext =
				finder.castView(view, R.id.fragment_hompager_commentll_prisetip, "field 'prisetiptext'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_userlogo, "field 'userlogo'");
		target.userlogo =
				finder.castView(view, R.id.fragment_hompager_userlogo, "field 'userlogo'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_userlogo_tag, "field " +
				"'userlogoTag'");
		target.userlogoTag =
				finder.castView(view, R.id.fragment_hompager_userlogo_tag, "field 'userlogoTag'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_usersex, "field 'userSex'");
		target.userSex =
				finder.castView(view, R.id.fragment_hompager_usersex, "field 'userSex'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_usersf, "field 'usersf'");
		target.usersf =
				finder.castView(view, R.id.fragment_hompager_usersf, "field 'usersf'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_username, "field 'username'");
		target.username =
				finder.castView(view, R.id.fragment_hompager_username, "field 'username'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_msgtitle, "field 'msgtitle'");
		target.msgtitle =
				finder.castView(view, R.id.fragment_hompager_msgtitle, "field 'msgtitle'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_msgcontent, "field " +
				"'msgcontent'");
		target.msgcontent =
				finder.castView(view, R.id.fragment_hompager_msgcontent, "field 'msgcontent'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_book, "field 'book'");
		target.book =
				finder.castView(view, R.id.fragment_hompager_book, "field 'book'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_book_time, "field 'booktime'");
		target.booktime =
				finder.castView(view, R.id.fragment_hompager_book_time, "field 'booktime'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_book_title, "field " +
				"'booktitle'");
		target.booktitle =
				finder.castView(view, R.id.fragment_hompager_book_title, "field 'booktitle'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_book_peoplenum, "field " +
				"'bookpnum'");
		target.bookpnum =
				finder.castView(view, R.id.fragment_hompager_book_peoplenum, "field 'bookpnum'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_book_icon, "field 'bookicon'");
		target.bookicon =
				finder.castView(view, R.id.fragment_hompager_book_icon, "field 'bookicon'");
		// imggv is cast to the app's MyGridView, so the layout must declare that class under this
		// id; a plain GridView would fail the cast.
		view = finder.findRequiredView(source, R.id.fragment_hompager_imggv, "field 'imggv'");
		target.imggv =
				finder.castView(view, R.id.fragment_hompager_imggv, "field 'imggv'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_commentll, "field 'commentll'");
		target.commentll =
				finder.castView(view, R.id.fragment_hompager_commentll, "field 'commentll'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_commentll_commenttip, "field " +
				"'commenttiptext'");
		target.commenttiptext =
				finder.castView(view, R.id.fragment_hompager_commentll_commenttip, "field " +
						"'commenttiptext'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_commentll_com, "field " +
				"'commentCount'");
		target.commentCount =
				finder.castView(view, R.id.fragment_hompager_commentll_com, "field 'commentCount'");
		view = finder.findRequiredView(source, R.id.fragment_hompager_commentll_dig, "field " +
				"'digCount'");
		target.digCount =
				finder.castView(view, R.id.fragment_hompager_commentll_dig, "field 'digCount'");
	}

	/**
	 * Drops the holder's references to the row's views and leaves the row itself untouched. After
	 * this, every one of these fields reads null until bind runs again. The field list mirrors
	 * bind one for one.
	 */
	@Override
	public void unbind(T target)
	{
		target.bookprice = null;
		target.booktotal = null;
		target.position = null;
		target.comll = null;
		target.digll = null;
		target.shareicon = null;
		target.time = null;
		target.digicon = null;
		target.commenticon = null;
		target.prisetiptext = null;
		target.userlogo = null;
		target.userlogoTag = null;
		target.userSex = null;
		target.usersf = null;
		target.username = null;
		target.msgtitle = null;
		target.msgcontent = null;
		target.book = null;
		target.booktime = null;
		target.booktitle = null;
		target.bookpnum = null;
		target.bookicon = null;
		target.imggv = null;
		target.commentll = null;
		target.commenttiptext = null;
		target.commentCount = null;
		target.digCount = null;
	}
}
