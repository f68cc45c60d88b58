/*
 * Fills one list-style shopping product card from an SPayData item, following the same steps as
 * the grid card but with its own thumbnail view and an extra divider that appears only for
 * discounted items. The constructor looks up every child view once, and bind runs the setters in a
 * fixed order, ending by deciding the group label's visibility from the item's flags. Tapping the
 * card opens the landing URL, and the group label reports the stored item and its adapter position
 * through ItemClick. The hover preview is fetched on a worker thread and applied only if the card
 * still shows the same image URL.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SPayData;
import com.samsung.android.visionintelligence.util.HoverUtil;
import com.samsung.android.visionintelligence.util.logging.SAUtil;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class SPayView extends SPayViewHolder
{
    private static final String TAG = "SPayView";
    private Boolean SHOPDEBUG = false;
    // Context
    private Context mContext;
    private View mView;
    private SPayViewHolder.ItemClick mItemClick;
    private SPayData mItemData;
    /**
     * Last URL passed to setItemImage; a finished background download sets the hover image only if
     * its URL still equals this one.
     */
    private String mHoverUrl;

    private ImageView mIVthumbnailImage;
    private TextView mTVmerchant;
    private TextView mTVcompany;
    private TextView mTVproductName;
    private TextView mTVprice;
    private TextView mTVprice_won;
    private TextView mTVprice_divider;
    private TextView mTVprice_discount;
    private TextView mTVdiscount_rate;
    private RelativeLayout mDiscountBar;
    private TextView mTV_DPID;

    public SPayView(View view, Context context)
    {
        super(view);
        mContext = context;
        mView = view;

        mTVcompany = null;
        mIVthumbnailImage = null;
        mTVproductName = null;
        mTVprice = null;
        mTVdiscount_rate = null;
        mDiscountBar = null;
        mTV_DPID = null;
        // Child views are found once here and reused each time the holder is rebound.
        setViewID();
    }

    private void setViewID()
    {
        mIVthumbnailImage = (ImageView) mView.findViewById(R.id.dpcard_second_thumbnail_image);
        mTVmerchant = mView.findViewById(R.id.dpcard_merchant);
        mTVcompany = mView.findViewById(R.id.dpcard_company);
        mTVproductName = mView.findViewById(R.id.dpcard_product_name);
        mTVprice = (TextView)mView.findViewById(R.id.dpcard_price);

        mTVprice_won = mView.findViewById(R.id.dpcard_price_won);
        mTVprice_discount = mView.findViewById(R.id.dpcard_price_discount);
        mTVprice_divider = mView.findViewById(R.id.dpcard_price_divider);
        mTVdiscount_rate = mView.findViewById(R.id.discounts_percent);
        mDiscountBar = mView.findViewById(R.id.dpcard_discount_bar);

        mTV_DPID =  mView.findViewById(R.id.dpcard_dpid);
    }

    public void bind(SPayData item , SPayViewHolder.ItemClick itemClick)
    {
        setProduct(item.getProductName());
        // setPrice empties the sale-price text, so the discounted price must be written after it;
        // a non-discounted item gets its only price from setPrice itself.
        setPrice(item.getPrice(), item.isDiscounted());
        if (item.isDiscounted() == 1)
        {
            setDiscountPrice(item.getDiscountPrice());
        }
        setCompany(item.getCompany());
        setMerchant(item.getMerchant());
        setItemImage(item.getImage());
        setDiscountRate(item.getDiscountRate());
        setList(item.getLandingUrl(), item.getMerchantId(), item.getPID(), item.getGroupPageFlag());

        // mTouch reads the callback and item stored here at touch time, so they are set before the
        // group label is wired.
        setItemClick(itemClick, item);
        setDPIDbar(item.getDPIDnumbers());

        mTVproductName.setTextAppearance(R.style.TextAppearance_Lens_DefaultText);
        mTVprice.setTextAppearance(R.style.TextAppearance_Lens_SummaryText);
        mTVprice_won.setTextAppearance(R.style.TextAppearance_Lens_SummaryText);

        // Replaces the GONE from setDPIDbar: the label is visible only for a grouped item outside
        // a group page, and otherwise hidden but still taking up space.
        if (item.getGroupFlag() ==1 && item.getGroupPageFlag() == 0)
                mTV_DPID.setVisibility(View.VISIBLE);
            else
                mTV_DPID.setVisibility(View.INVISIBLE);
    }

    /**
     * Counts characters from the right and puts a comma before each third one unless it is the
     * first character: "100000" gets a comma at index 3 to become "100,000", and "9800" becomes
     * "9,800". Inserting while moving leftward leaves the unvisited characters where they were. A
     * null price is returned as null.
     */
    public String makePrice(String price)
    {
        if (price == null)
        {
            return price;
        }

        StringBuilder builder = new StringBuilder(price);
        int index = builder.length() - 1;
        int count = 0;

        for (; index >= 0; --index)
        {
            count++;
            if (count == 3)
            {
                if (index != 0)
                {
                    builder.insert(index, ",");
                }
                count = 0;
            }
        }
        return builder.toString();
    }

    public void setCompany(String company)
    {
        mTVcompany.setText(company);
    }

    /**
     * Fills the label from a plural resource picked by groupNumber with "%d" replaced by the
     * count, and attaches mTouch only for a positive count; bind sets the final visibility
     * afterwards.
     */
    public void setDPIDbar(int groupNumber)
    {
        mTV_DPID.setVisibility(View.GONE);
        if (groupNumber > 0)
        {
            String str_quantity =
                    mContext.getResources().getQuantityString(R.plurals.dp_see_x_similar_products, groupNumber).replace(
                            "%d", Integer.toString(groupNumber));
            mTV_DPID.setText(str_quantity);
            mTV_DPID.setOnTouchListener(mTouch);
        }
    }

    public void setDiscountPrice(String discountPrice)
    {
        // The won unit follows the grouped digits, so "4500" shows as "4,500" plus that unit.
        String units = mContext.getResources().getString(R.string.shopping_common_won);

        String new_discountPrice = makePrice(discountPrice);
        mTVprice_discount.setText(new_discountPrice + units);

    }

    public void setDiscountRate(String discount)
    {
        // Reset for the recycled card; a non-null rate such as "10" is shown as "10%" with the bar
        // visible.
        mDiscountBar.setVisibility(View.GONE);

        if (discount != null)
        {
            mTVdiscount_rate.setText(discount + "%");
            mDiscountBar.setVisibility(View.VISIBLE);
        }
    }

    public void setItemClick(final SPayViewHolder.ItemClick itemCLick, SPayData item)
    {
        mItemClick = itemCLick;
        mItemData = item;
    }

    /**
     * The thumbnail is loaded into the view with a placeholder, and a new thread fetches the same
     * URL as a bitmap for the hover preview.
     */
    public void setItemImage(final String url)
    {
        mIVthumbnailImage = mView.findViewById(R.id.dpcard_second_thumbnail_image);
        if (mIVthumbnailImage != null)
        {
            mIVthumbnailImage.setBackgroundResource(R.drawable.rounded_square_shape_fifteen_pts);
            mIVthumbnailImage.setClipToOutline(true);
            mIVthumbnailImage.setOnTouchListener(null);
        }
        Picasso.with(mContext).load(url).placeholder(R.drawable.bg_card_none).into(mIVthumbnailImage);
        // Recorded before the worker starts, so any later bind that replaces it makes this
        // download's result stale.
        mHoverUrl = url;
        final ImageView imageView = mIVthumbnailImage;
        Thread t = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {final Bitmap bitmap = Picasso.with(mContext).load(url).placeholder(R.drawable.bg_card_none).get();
                    // Posted to the card's view so that HoverUtil runs on that view's thread and
                    // not on the worker.
                    mView.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // TextUtils.equals counts two nulls as equal and null against a string
                            // as different; if two binds in a row use the same URL, either
                            // download may set the hover image.
                            if (TextUtils.equals(url, mHoverUrl))
                            {
                                HoverUtil.setHoverImageView(mContext, imageView, bitmap);
                            }
                        }
                    });
                } catch (IOException ignored)
                {
                }
            }
        });
        t.start();
    }

    public void setList(final String _landingUrl, final String _merchantId, final String pid, final int _groupPageFlag)
    {
        // The whole card opens the landing URL in whichever app handles ACTION_VIEW; the extra
        // parameters are not read here.
        mView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String _url = _landingUrl;

                // Event 2304 for a group page, 2303 for the main list, and nothing for any other
                // flag value.
                if (_groupPageFlag == 1)
                {
                    SAUtil.sendSAEventLog("2304");
                }
                else if (_groupPageFlag == 0)
                {
                    SAUtil.sendSAEventLog("2303");
                }
                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(_url));
                    // NEW_TASK lets the launch work from a context that is not an Activity, and
                    // any exception is printed instead of ending the click handler abruptly.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike the grid card, the text is set exactly as given and the view's visibility is left as
     * it is.
     */
    public void setMerchant(String merchant)
    {
        mTVmerchant.setText(merchant);
    }

    /**
     * Clears all three price texts and hides the divider. With discount 0 the regular price lands
     * in the sale-price view via setDiscountPrice; otherwise the divider appears and the grouped
     * original price is struck through beside the unit label, and bind adds the sale price after.
     */
    public void setPrice(String price, int discount)
    {
        //Default
        mTVprice.setText("");
        mTVprice_won.setText("");
        mTVprice_discount.setText("");
        mTVprice_divider.setVisibility(View.GONE);

        if (discount == 0)
        {
            setDiscountPrice(price);
        }
        else
        {
            mTVprice_divider.setVisibility(View.VISIBLE);
            String new_price = makePrice(price);
            mTVprice.setText(new_price);
            mTVprice.setPaintFlags(mTVprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mTVprice_won.setText(R.string.shopping_common_won);
        }
    }

    public void setProduct(String productName)
    {
        mTVproductName.setText(productName);
    }

    /**
     * On lift, a touch on the group label calls onItemGroupCLick and logs event 2311, and any
     * other view calls onItemCLick; both pass the stored item and current adapter position, and
     * nothing happens without a stored callback.
     */
    public View.OnTouchListener mTouch = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            final int action = event.getAction();

            // ACTION_MASK strips the pointer index so multi-touch events still match these cases.
            switch (action & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                    if (v.getId() == R.id.dpcard_dpid)
                    {

                    }
                    break;
                case MotionEvent.ACTION_UP:

                    if (mItemClick != null)
                    {
                        if (v.getId() == R.id.dpcard_dpid)
                        {
                            mItemClick.onItemGroupCLick(mItemData, getAdapterPosition());
                            SAUtil.sendSAEventLog("2311");
                        }
                        else
                        {
                            mItemClick.onItemCLick(mItemData, getAdapterPosition());
                        }
                    }
                    break;

                default:
                    break;
            }
            // Consuming every event keeps a tap on the label from also triggering the card's click
            // listener that opens the landing URL.
            return true;
        }
    };
}
